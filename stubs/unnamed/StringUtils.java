// Stands for kotlin.text.StringsKt (the string helpers of kotlin-stdlib) under the name the app's files call.
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {}

    public static CharSequence trim(CharSequence s) { return StringsKt.trim(s); }
    public static CharSequence sanitize(CharSequence s) { return StringsKt.trim(s); }
    public static CharSequence collapseWhitespace(CharSequence s) { return StringsKt.trim(s); }
    public static CharSequence toCharSequence(CharSequence s) { return StringsKt.trim(s); }
    public static String trimChars(String s, char... chars) { return StringsKt.trim(s, chars); }
    public static String replaceQuotes(String s, char... chars) { return StringsKt.trim(s, chars); }
    public static String trimEnd(String s, char... chars) { return StringsKt.trimEnd(s, chars); }
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }
    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) { return StringsKt.contains(s, other, ignoreCase); }
    public static boolean contains(CharSequence s, char c) { return StringsKt.contains(s, c, false); }
    public static boolean containsChar(CharSequence s, char c) { return StringsKt.contains(s, c, false); }
    public static boolean g(CharSequence s, CharSequence other, boolean ignoreCase) { return StringsKt.contains(s, other, ignoreCase); }
    public static String removePrefix(String s, CharSequence prefix) { return StringsKt.removePrefix(s, prefix); }
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }
    public static List split(CharSequence s, char[] delimiters) { return StringsKt.split(s, delimiters, false, 0); }
    /**
     * mask is ignored: StringsKt.split always gets ignoreCase false and limit 0, whatever the
     * caller's mask holds.
     */
    public static List split(CharSequence s, String[] delimiters, int mask) { return StringsKt.split(s, delimiters, false, 0); }
    public static String take(int n, String s) { return StringsKt.take(s, n); }
    public static String takePrefix(int n, String s) { return StringsKt.take(s, n); }
    public static String truncate(int n, String s) { return StringsKt.take(s, n); }
    public static String takeLast(int n, String s) { return StringsKt.takeLast(s, n); }
    /**
     * In these four, mask is ignored and start and ignoreCase are used as passed, whereas Kotlin's
     * $default forms put in an argument's default (start 0, ignoreCase false) when its mask bit is
     * set.
     */
    public static int indexOf(CharSequence s, char c, int start, int mask) { return StringsKt.indexOf(s, c, start, false); }
    public static int indexOf(CharSequence s, String other, int start, boolean ignoreCase, int mask) { return StringsKt.indexOf(s, other, start, ignoreCase); }
    public static int indexOfChar(CharSequence s, char c, int start, int mask) { return StringsKt.indexOf(s, c, start, false); }
    public static int indexOfString(CharSequence s, String other, int start, boolean ignoreCase, int mask) { return StringsKt.indexOf(s, other, start, ignoreCase); }
    public static int lastIndexOf(CharSequence s, char c) { return StringsKt.lastIndexOf(s, c, StringsKt.getLastIndex(s), false); }
    public static String substringBefore(String s, char delimiter) { return StringsKt.substringBefore(s, delimiter, s); }
    public static boolean equals(String a, String b) { return Intrinsics.areEqual(a, b); }
    public static boolean equals(String a, String b, boolean ignoreCase) { return StringsKt.equals(a, b, ignoreCase); }
    public static boolean equalsValue(Object a, Object b) { return Intrinsics.areEqual(a, b); }
    public static void requireNonNegativeLimit(int limit) { StringsKt.requireNonNegativeLimit(limit); }
}
