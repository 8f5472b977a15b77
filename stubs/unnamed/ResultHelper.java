// Stands for kotlin.ResultKt.throwOnFailure under the name VpnSuspendTask calls.
package unnamed;

public final class ResultHelper {
    private ResultHelper() {}

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
