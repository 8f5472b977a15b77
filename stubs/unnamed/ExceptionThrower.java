// Stand-in for kotlin.jvm.internal.Intrinsics' throw helpers and the library's logging of unsupported calls, under the name the files use (smallest form for the biometric files).
package unnamed;

import android.util.Log;

public abstract class ExceptionThrower {
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void failWithMessage(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void logUnsupported(String prefix, int sdk, String suffix) {
        Log.e("BiometricPromptCompat", prefix + sdk + suffix);
    }
}
