package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableSuppressor {
    public static void addSuppressed(Throwable th, Throwable th2) {
        // A throwable cannot suppress itself; addSuppressed would throw IllegalArgumentException.
        if (th != th2) {
            Integer sdkInt = SdkInfo.SDK_INT;
            // An unknown SDK level is treated as new enough for the direct call.
            if (sdkInt == null || sdkInt.intValue() >= 19) {
                th.addSuppressed(th2);
                return;
            }
            // Older platforms: use the reflectively looked-up method, if one was found.
            Method method = SuppressedMethodLookup.addSuppressedMethod;
            // With no method found, the suppressed throwable is silently dropped.
            if (method != null) {
                try {
                    method.invoke(th, th2);
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }
        }
    }

    // Throws the given throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
