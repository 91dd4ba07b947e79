/*
 * Exercises ListResultConverter on successful and failed Result values: wrapping and reading back,
 * sorting, mapping to another element type, and building a Spring Data Page. Each error case
 * checks that the failure message passes through and that no supplied function runs.
 */
package io.github.telbetor.spring.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.github.telbetor.core.data.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;

class ListResultConverterTest {

    /**
     * One shared failed result, so assertSame can prove a step returned it untouched.
     */
    private static final Result<List<String>> ERROR = Result.error("실패");

    @Test
    void wrapsAndReadsBack() {
        Result<List<String>> result = Result.ok(new ArrayList<>(Arrays.asList("b", "a")));
        assertSame(result, ListResultConverter.of(result).get());

        List<String> readOnly = Collections.unmodifiableList(Arrays.asList("b", "c", "a"));
        // The Iterable overload copies into a new list, because sorting the unmodifiable list
        // itself would throw; readOnly is checked unchanged afterwards.
        Result<List<String>> copied = ListResultConverter.of((Iterable<String>) readOnly)
                .sort(Comparator.naturalOrder()).get();
        assertEquals(Arrays.asList("a", "b", "c"), copied.getData());
        assertEquals(Arrays.asList("b", "c", "a"), readOnly);
    }

    @Test
    void sortsInPlaceOnSuccessOnly() {
        List<String> list = new ArrayList<>(Arrays.asList("c", "a", "b"));
        // Sorting a success reorders the caller's own list in place.
        ListResultConverter.of(Result.ok(list)).sort(Comparator.naturalOrder());
        assertEquals(Arrays.asList("a", "b", "c"), list);

        assertSame(ERROR, ListResultConverter.of(ERROR).sort(Comparator.naturalOrder()).get());
        // A success with null data is not skipped, so sorting it throws.
        assertThrows(NullPointerException.class,
                () -> ListResultConverter.of(Result.<List<String>>ok(null)).sort(Comparator.naturalOrder()));
    }

    @Test
    void mapsIntoNewConverterAndCarriesError() {
        Result<List<String>> result = Result.ok(Arrays.asList("a", "bb"));
        // The mapper fills a new list, and the source list keeps its strings.
        Result<List<Integer>> mapped = ListResultConverter.of(result).map(Integer.class, String::length).get();
        assertEquals(Arrays.asList(1, 2), mapped.getData());
        assertEquals(Arrays.asList("a", "bb"), result.getData());

        Result<List<Integer>> error = ListResultConverter.of(ERROR).map(Integer.class, s -> {
            throw new AssertionError("mapper ran on an error");
        }).get();
        assertFalse(error.isResult());
        assertEquals("실패", error.getMessage());
    }

    @Test
    void pagesWithCountOrCountSupplier() {
        // Page index 1 with size 2 and 5 in total means the content c, d stands for elements 3 and
        // 4. The page takes the list as given without slicing it.
        PageRequest pageable = PageRequest.of(1, 2);
        Result<List<String>> result = Result.ok(Arrays.asList("c", "d"));
        Page<String> bySupplier = ListResultConverter.of(result).toPage(pageable, () -> 5L).get().getData();
        Page<String> byCount = ListResultConverter.of(result).toPage(pageable, 5L).get().getData();
        for (Page<String> page : Arrays.asList(bySupplier, byCount)) {
            assertEquals(Arrays.asList("c", "d"), page.getContent());
            assertEquals(5, page.getTotalElements());
            assertSame(pageable, page.getPageable());
        }

        // The count supplier must not run when the source is an error.
        Result<Page<String>> error = ListResultConverter.of(ERROR).toPage(pageable, () -> {
            throw new AssertionError("count ran on an error");
        }).get();
        assertFalse(error.isResult());
        assertEquals("실패", error.getMessage());
    }
}
