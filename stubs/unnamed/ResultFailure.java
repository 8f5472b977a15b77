// Stands for kotlin.Result's exceptionOrNull under the name the app's files call; a failed result is the app's Failure.
package unnamed;

public final class ResultFailure {
    private ResultFailure() {}

    public static Throwable exceptionOrNull(Object result) { return ResultUtils.exceptionOrNull(result); }
    public static Throwable exceptionOf(Object result) { return ResultUtils.exceptionOrNull(result); }
}
