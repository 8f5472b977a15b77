// Stand-in for kotlin's and the libraries' throw helpers (require, error, Intrinsics) and androidx.biometric's log of unsupported calls, under the name the files use.
package unnamed;

import android.util.Log;

public abstract class ExceptionThrower {
    public static void fail() {
        throw new IllegalArgumentException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }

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
