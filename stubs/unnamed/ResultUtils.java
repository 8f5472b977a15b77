// Stands for kotlin.ResultKt (throwOnFailure, exceptionOrNull) under the name the app's files call.
package unnamed;

/** A failed result is the app's Failure or kotlin's Result.Failure. */
public final class ResultUtils {
    private ResultUtils() {}

    public static void throwOnFailure(Object result) throws Throwable {
        if (result instanceof Failure) throw ((Failure) result).throwable;
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof Failure) return ((Failure) result).throwable;
        if (result instanceof kotlin.Result.Failure) return ((kotlin.Result.Failure) result).exception;
        return null;
    }
}
