package io.github.telbetor.spring.data;

import io.github.telbetor.core.data.Result;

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

  public ListResultConverter<R, T> sort(@NotNull Comparator<T> comp) {
    if (result.isResult()) {
      if (result.getData() == null) {
        throw new NullPointerException("결과 데이터가 없습니다.");
      }
      // Sorts the list from getData in place, so an unmodifiable list throws
      // UnsupportedOperationException.
      result.getData().sort(comp);
    }
    return this;
  }

  public <D> ListResultConverter<Result<List<D>>, D> map(@NotNull Class<D> d, @NotNull Function<T, D> mapper) {
    if (result.isResult()) {
      if (result.getData() == null) {
        throw new NullPointerException("결과 데이터가 없습니다.");
      }
      List<D> data = result.getData().stream().map(mapper).collect(Collectors.toList());
      // Returns a new converter. The original result is left untouched.
      return new ListResultConverter<>(Result.ok(data));
    } else {
      // On an error result the mapper is never called.
      return new ListResultConverter<>(Result.error(result));
    }
  }

  public PageResultConverter<Result<Page<T>>, T> toPage(@NotNull Pageable pageable, @NotNull Supplier<Long> totalCntFunc) {
    if (result.isResult()) {
      if (result.getData() == null) {
        throw new NullPointerException("결과 데이터가 없습니다.");
      }
      // totalCntFunc is called only on success, so a count query is skipped for an error result.
      return PageResultConverter.of(Result.ok(new PageImpl<>(result.getData(), pageable, totalCntFunc.get())));
    } else {
      return PageResultConverter.of(Result.error(result));
    }
  }

  public PageResultConverter<Result<Page<T>>, T> toPage(@NotNull Pageable pageable, Long totalCnt) {
    if (result.isResult()) {
      if (result.getData() == null) {
        throw new NullPointerException("결과 데이터가 없습니다.");
      }
      // PageImpl takes a primitive long, so a null totalCnt throws NullPointerException here.
      return PageResultConverter.of(Result.ok(new PageImpl<>(result.getData(), pageable, totalCnt)));
    } else {
      return PageResultConverter.of(Result.error(result));
    }
  }

  public R get() {
    return this.result;
  }
}
