// Stands for kotlin.text.StringsKt under the name the app's files call.
package unnamed;

import kotlin.text.StringsKt;

public final class StringHelper {
    private StringHelper() {}

    public static CharSequence trim(CharSequence s) { return StringsKt.trim(s); }
    public static String truncate(int n, String s) { return StringsKt.take(s, n); }
}
