// Stands for kotlin.text.StringsKt under the name the app's files call.
package unnamed;

import kotlin.text.StringsKt;

public final class StringOps {
    private StringOps() {}

    public static CharSequence trim(CharSequence s) { return StringsKt.trim(s); }
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }
    public static boolean endsWith(String s, String suffix) { return StringsKt.endsWith(s, suffix, false); }
    public static String replace(String s, String oldValue, String newValue) { return StringsKt.replace(s, oldValue, newValue, false); }
    /** StringsKt.isBlank: a subscription with a blank link is a local list (nothing to refresh). */
    public static boolean isLocalSource(CharSequence s) { return StringsKt.isBlank(s); }
}
