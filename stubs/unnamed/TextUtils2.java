// Stands for kotlin.text.StringsKt under the name the app's files call.
package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

public final class TextUtils2 {
    private TextUtils2() {}

    public static CharSequence trim(CharSequence s) { return StringsKt.trim(s); }
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }
    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) { return StringsKt.contains(s, other, ignoreCase); }
    public static List split(CharSequence s) { return StringsKt.lines(s); }
    public static List split(CharSequence s, char[] delimiters) { return StringsKt.split(s, delimiters, false, 0); }
    public static String removePrefix(String s, CharSequence prefix) { return StringsKt.removePrefix(s, prefix); }
    public static String replaceChars(String s, char... chars) { return StringsKt.trim(s, chars); }
    /**
     * The mask argument is ignored and ignoreCase is always false, so the search is always
     * case-sensitive from start.
     */
    public static int indexOf(CharSequence s, char c, int start, int mask) { return StringsKt.indexOf(s, c, start, false); }
    public static int indexOfChar(CharSequence s, char c) { return StringsKt.indexOf(s, c, 0, false); }
}
