package io.github.telbetor.spring.data;

import io.github.telbetor.core.data.Result;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;

/**
 * {@link Result List&lt;T&gt;} 타입 래핑 클래스
 *
 * Wraps a Result holding a list so it can be sorted, mapped or paged in a chain. An error result
 * skips each step.
 */
public class ListResultConverter<R extends Result<List<T>>, T> {

    private R result;

    protected ListResultConverter(R result) {
        this.result = result;
    }

    public static <T> ListResultConverter<Result<List<T>>, T> of(Result<List<T>> result) {
        return new ListResultConverter<>(result);
    }

    public static <T> ListResultConverter<Result<List<T>>, T> of(Iterable<T> iterable) {
        final List<T> list = new ArrayList<>();
        // Copies into a new ArrayList so that sort() can reorder it in place, even when the source
        // Iterable is read-only.
        iterable.forEach(list::add);
        return new ListResultConverter<>(Result.ok(list));
    }

    /**
     * 컬렉션 정렬
     * @param comp 컬렉션 정렬
     * @return ListResultConverter
     */
    public ListResultConverter<R, T> sort(@NotNull Comparator<T> comp) {

        // Error results skip sorting and pass through unchanged. A success with null data throws
        // instead.
        if (result.isResult()) {
            if (result.getData() == null) throw new NullPointerException("결과 데이터가 없습니다.");
            // Sorts the wrapped list in place and returns this same converter. Callers that still
            // hold the list see the new order. An unmodifiable list throws
            // UnsupportedOperationException.
            result.getData().sort(comp);
        }
        return this;
    }

    /**
     * 결과 데이터 타입 변환
     * @param d 변환 타입
     * @param mapper 변환 콜백 함수
     * @param <D> 변환타입
     * @return ListResultConverter&lt;Result&lt;List&lt;D&gt;&gt;, D&gt;
     */
    public <D> ListResultConverter<Result<List<D>>, D> map(@NotNull Class<D> d, @NotNull Function<T, D> mapper) {

        if (result.isResult()) {
            if (result.getData() == null) throw new NullPointerException("결과 데이터가 없습니다.");

            final List<D> data = result.getData()
                    .stream()
                    .map(mapper)
                    .collect(Collectors.toList());

            // Returns a new converter. The original result is left untouched.
            return new ListResultConverter<>(Result.ok(data));
        }

        // Only the error is carried over. The mapper never runs on a failed result.
        return new ListResultConverter<>(Result.error(result));
    }

    /**
     * {@link Page&lt;T&gt;} 타입으로 변환
     * @param pageable Pagination 정보
     * @param totalCntFunc 전체 개수 가져오는 콜백 함수 (성공 데이터가 존재하는 경우에만 수행됨.)
     * @return PageResultConverter&lt;Result&lt;Page&lt;T&gt;&gt;, T&gt;
     */
    public PageResultConverter<Result<Page<T>>, T> toPage(@NotNull Pageable pageable, @NotNull Supplier<Long> totalCntFunc) {
        // The count supplier runs only on success, so no count is computed for an error.
        if (result.isResult()) {
            if (result.getData() == null) throw new NullPointerException("결과 데이터가 없습니다.");
            return PageResultConverter.of(Result.ok(new PageImpl<>(result.getData(), pageable, totalCntFunc.get())));
        }
        return PageResultConverter.of(Result.error(result));
    }

    /**
     * {@link Page} 타입으로 변환
     * @param pageable Pagination 정보
     * @param totalCnt 전체 개수
     * @return PageResultConverter&lt;Result&lt;Page&lt;T&gt;&gt;, T&gt;
     */
    public PageResultConverter<Result<Page<T>>, T> toPage(@NotNull Pageable pageable, Long totalCnt) {
        if (result.isResult()) {
            if (result.getData() == null) throw new NullPointerException("결과 데이터가 없습니다.");
            // PageImpl takes a primitive long, so a null totalCnt throws NullPointerException here.
            return PageResultConverter.of(Result.ok(new PageImpl<>(result.getData(), pageable, totalCnt)));
        }
        return PageResultConverter.of(Result.error(result));
    }

    /**
     * {@link Result List<T>} 타입으로 가져오기
     *
     * @return R (제네릭)
     */
    public R get() {
        // Returns the same wrapped instance, including any in-place sort.
        return result;
    }
}
