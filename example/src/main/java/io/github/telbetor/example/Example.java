/*
 * Runs three independent demos in turn and prints their output. The first is a ListResultConverter
 * chain over a success and over an error. The second is NotAllEmpty validation of one form under
 * two validation groups. The third is a set of JdbcTemplate reads mapped through a GenericEntity
 * row mapper.
 */
package io.github.telbetor.example;

import io.github.telbetor.core.data.Result;
import io.github.telbetor.spring.data.ListResultConverter;
import io.github.telbetor.spring.entity.GenericEntity;
import io.github.telbetor.spring.validation.annotations.FieldGrouping;
import io.github.telbetor.spring.validation.annotations.NotAllEmpty;
import io.github.telbetor.spring.validation.marker.OnCreate;
import io.github.telbetor.spring.validation.marker.OnUpdate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * 라이브러리 사용 예제: 결과 변환, 그룹 밸리데이션, JdbcTemplate 조회
 */
public class Example {

    /**
     * Checked only under OnCreate. Email and phone share group contact and nickname forms group
     * name, so the form fails while both contact fields are empty.
     */
    @NotAllEmpty(groups = OnCreate.class)
    public static class MemberForm {
        @FieldGrouping(groupNames = "contact")
        private String email;
        @FieldGrouping(groupNames = "contact")
        private String phone;
        @FieldGrouping(groupNames = "name")
        private String nickname;
    }

    public static class Member implements GenericEntity<Member> {
        private long id;
        private String name;

        @Override
        public RowMapper<Member> getRowMapper() {
            return (rs, rowNum) -> {
                Member member = new Member();
                member.id = rs.getLong("id");
                member.name = rs.getString("name");
                return member;
            };
        }

        @Override
        public String toString() {
            return "Member{id=" + id + ", name=" + name + "}";
        }
    }

    public static void main(String[] args) {
        convertResults();
        validateForms();
        readEntities();
    }

    private static void convertResults() {
        ListResultConverter<Result<List<String>>, String> words =
                ListResultConverter.of(Result.ok(new ArrayList<>(Arrays.asList("cherry", "apple", "banana"))));
        System.out.println("list:   " + words.get().getData());
        // Sorting reorders the wrapped list in place, so the later map sees apple, banana, cherry
        // and yields lengths 5, 6, 6.
        System.out.println("sorted: " + words.sort(Comparator.naturalOrder()).get().getData());
        ListResultConverter<Result<List<Integer>>, Integer> lengths = words.map(Integer.class, String::length);
        System.out.println("mapped: " + lengths.get().getData());
        // The page holds the three lengths as its content, with number 0 and total 7 taken from
        // the supplier.
        Page<Integer> page = lengths.toPage(PageRequest.of(0, 3), () -> 7L).get().getData();
        System.out.println("page:   content=" + page.getContent() + ", number=" + page.getNumber()
                + ", total=" + page.getTotalElements());

        // Each step skips its work on the failed result and only passes the message along, so this
        // prints result=false with that message.
        Result<Page<Integer>> error = ListResultConverter.of(Result.<List<String>>error("목록을 읽지 못했습니다."))
                .sort(Comparator.naturalOrder())
                .map(Integer.class, String::length)
                .toPage(PageRequest.of(0, 3), () -> 7L)
                .get();
        System.out.println("error:  result=" + error.isResult() + ", message=" + error.getMessage());
    }

    private static void validateForms() {
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        MemberForm form = new MemberForm();
        form.nickname = "telbetor";
        // With nickname set and contact empty, the first pass fails under OnCreate and passes
        // under OnUpdate. Once phone is set every pass succeeds, because one filled field is
        // enough for its group.
        for (String state : Arrays.asList("contact empty", "contact filled")) {
            for (Class<?> group : Arrays.asList(OnCreate.class, OnUpdate.class)) {
                Set<ConstraintViolation<MemberForm>> violations = validator.validate(form, group);
                System.out.print(state + " under " + group.getSimpleName() + ": ");
                if (violations.isEmpty()) {
                    System.out.println("passed");
                }
                violations.forEach(violation -> System.out.println(violation.getMessage()));
            }
            // Set at the end of each pass so the second state sees a filled contact group.
            form.phone = "010-1234-5678";
        }
    }

    private static void readEntities() {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database between the separate connections the data
        // source opens.
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1"));
        jdbc.execute("create table member (id bigint primary key, name varchar(50))");
        // Each Object[] goes in as the varargs array, binding its values to the two placeholders
        // in order.
        for (Object[] row : Arrays.asList(new Object[] {1L, "kim"}, new Object[] {2L, "lee"}, new Object[] {3L, "park"})) {
            jdbc.update("insert into member (id, name) values (?, ?)", row);
        }
        List<Member> members = jdbc.query("select id, name from member order by id", new Member().getRowMapper());
        members.forEach(member -> System.out.println("entity: " + member));
    }
}
