// Stands for the outlined throw and log helpers of the shaded libraries (Kotlin, Guava, AndroidX).
package unnamed;

import android.util.Log;

import java.util.NoSuchElementException;

public class Logger3 {
    private static final String TAG = "Logger3";

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new NoSuchElementException();
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void failIndex(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void q(String message, Class type, Throwable cause) {
        throw new IllegalArgumentException(message + type, cause);
    }

    public static void r(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void s() {
        throw new IllegalArgumentException();
    }

    // The callers go on after these: they log and return.
    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void log(String message, Object value) {
        Log.w(TAG, message + value);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void report(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
