// Stands for kotlin.io.TextStreamsKt.readText under the name the app's files call.
package unnamed;

import java.io.Reader;
import kotlin.io.TextStreamsKt;

public final class StreamUtils2 {
    private StreamUtils2() {}

    public static String readText(Reader reader) { return TextStreamsKt.readText(reader); }
}
