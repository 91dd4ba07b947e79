/*
 * Holds a Result whose data is a Page and hands it back unchanged through get. The of method fixes
 * R to a plain Result<Page<T>>, while the protected constructor lets subclasses choose a narrower
 * R.
 */
package io.github.telbetor.spring.data;

import io.github.telbetor.core.data.Result;

import org.springframework.data.domain.Page;

/**
 * {@link Result Page&lt;T&gt;} 타입 래핑 클래스
 */
public class PageResultConverter<R extends Result<Page<T>>, T> {

    private R result;

    protected PageResultConverter(R result) {
        this.result = result;
    }

    public static <T> PageResultConverter<Result<Page<T>>, T> of(Result<Page<T>> result) {
        return new PageResultConverter<>(result);
    }

    /**
     * {@link Result Page<T>} 타입으로 가져오기
     *
     * @return R (제네릭)
     */
    public R get() {
        return result;
    }
}
