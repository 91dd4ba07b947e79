/*
 * Immutable carrier of either success data or a failure message. It can only be built through ok
 * and error, and the isResult flag tells which field is meaningful.
 */
package io.github.telbetor.core.data;

/**
 * 성공 데이터 또는 실패 메시지를 담는 결과 클래스
 * @param <T> 데이터 타입
 */
public class Result<T> {

    /**
     * ok always leaves message null and error always leaves data null, so callers check this flag
     * rather than data, because ok(null) is still a success.
     */
    private final boolean result;
    private final T data;
    private final String message;

    private Result(boolean result, T data, String message) {
        this.result = result;
        this.data = data;
        this.message = message;
    }

    /**
     * 성공 결과 생성
     * @param data 결과 데이터
     * @param <T> 데이터 타입
     * @return Result&lt;T&gt;
     */
    public static <T> Result<T> ok(T data) {
        return new Result<>(true, data, null);
    }

    /**
     * 실패 결과 생성
     * @param message 실패 메시지
     * @param <T> 데이터 타입
     * @return Result&lt;T&gt;
     */
    public static <T> Result<T> error(String message) {
        return new Result<>(false, null, message);
    }

    /**
     * 다른 결과의 실패 메시지를 옮긴 실패 결과 생성
     * @param result 실패 결과
     * @param <T> 데이터 타입
     * @return Result&lt;T&gt;
     */
    public static <T> Result<T> error(Result<?> result) {
        // Only the message is carried over, and a null argument throws NullPointerException.
        return error(result.getMessage());
    }

    /**
     * @return 성공이면 true
     */
    public boolean isResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
