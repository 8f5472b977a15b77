// Stands for kotlin.io.CloseableKt.closeFinally (the close at the end of `use`) under the name the app's files call.
package unnamed;

import java.io.Closeable;
import kotlin.io.CloseableKt;

public final class CloseUtils {
    private CloseUtils() {}

    public static void closeFinally(Closeable closeable, Throwable cause) { CloseableKt.closeFinally(closeable, cause); }
    public static void closeSafely(Closeable closeable, Throwable cause) { CloseableKt.closeFinally(closeable, cause); }
    public static void closeSuppressed(Closeable closeable, Throwable cause) { CloseableKt.closeFinally(closeable, cause); }
}
