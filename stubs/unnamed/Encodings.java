// Stands for kotlin.text.Charsets (UTF-8, the default charset of kotlin.io's readText/writeText) under the name the app's files use.
package unnamed;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

public final class Encodings {
    public static final Charset UTF_8 = Charsets.UTF_8;
    public static final Charset DEFAULT = Charsets.UTF_8;

    private Encodings() {}
}
