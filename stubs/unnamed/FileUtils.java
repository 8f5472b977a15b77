// Stands for kotlin.io.FilesKt (readText, writeText, readBytes, copyRecursively) under the name the app's files call.
package unnamed;

import java.io.File;
import java.nio.charset.Charset;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class FileUtils {
    private FileUtils() {}

    public static String readText(File file, Charset charset) { return FilesKt.readText(file, charset); }
    public static void writeText(File file, String text) { FilesKt.writeText(file, text, Charsets.UTF_8); }
    public static void writeText(File file, String text, Charset charset) { FilesKt.writeText(file, text, charset); }
    public static byte[] readBytes(File file) { return FilesKt.readBytes(file); }

    /** Copies the tree under source to target; an existing target file fails the copy. */
    public static boolean copyDirectory(File source, File target) {
        return FilesKt.copyRecursively(source, target, false, (file, error) -> { throw FileUtils.<RuntimeException>rethrow(error); });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
