// Stands for kotlin.text.StringsKt.toIntOrNull under the name the app's files call.
package unnamed;

import kotlin.text.StringsKt;

public final class IntParser {
    private IntParser() {}

    public static Integer parse(String s) { return StringsKt.toIntOrNull(s); }
    public static Integer parseOrNull(String s) { return StringsKt.toIntOrNull(s); }
    public static Integer parseIntOrNull(String s) { return StringsKt.toIntOrNull(s); }
    public static Integer toIntOrNull(String s) { return StringsKt.toIntOrNull(s); }
    public static Integer tryParse(String s) { return StringsKt.toIntOrNull(s); }
}
