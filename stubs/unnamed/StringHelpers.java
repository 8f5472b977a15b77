// Stands for kotlin.text.StringsKt under the name the app's files call.
package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

public final class StringHelpers {
    private StringHelpers() {}

    public static CharSequence trim(CharSequence s) { return StringsKt.trim(s); }
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }
    public static List split(CharSequence s, String[] delimiters, int limit) { return StringsKt.split(s, delimiters, false, limit); }
}
