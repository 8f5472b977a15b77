// Stands for kotlin.io.FilesKt.readText under the name the app's files call.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import kotlin.io.FilesKt;

public final class FileReading {
    private FileReading() {}

    public static String readText(File file, Charset charset) throws IOException { return FilesKt.readText(file, charset); }
}
