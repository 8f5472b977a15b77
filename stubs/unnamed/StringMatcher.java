// Stands for kotlin.text.StringsKt.contains(CharSequence, CharSequence, ignoreCase) under the name the app's files call.
package unnamed;

import kotlin.text.StringsKt;

public final class StringMatcher {
    private StringMatcher() {}

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) { return StringsKt.contains(s, other, ignoreCase); }
}
