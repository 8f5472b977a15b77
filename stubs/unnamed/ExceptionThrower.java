// Stands for the outlined throw helpers the optimiser leaves in library and app code: each throws the exception its name gives (logUnsupported logs).
package unnamed;

import java.util.NoSuchElementException;

public abstract class ExceptionThrower {
    /** The cast to a type that is never made (an encoder of a type with no instances). */
    public static void fail() {
        throw new ClassCastException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void failWithMessage(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportWarning(String message) {
        throw new IllegalStateException(message);
    }

    /** androidx.biometric's log of a call this API level does not support. */
    public static void logUnsupported(String prefix, int sdk, String suffix) {
        android.util.Log.e("BiometricPromptCompat", prefix + sdk + suffix);
    }
}
