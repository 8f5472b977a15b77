// Stands for kotlin.text.StringsKt under its hidden name: B = trim, n = isBlank, v = split.
package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

public final class qj0 {
    private qj0() {}

    public static CharSequence B(CharSequence s) { return StringsKt.trim(s); }
    public static boolean n(CharSequence s) { return StringsKt.isBlank(s); }
    public static List v(CharSequence s, String[] delimiters, int mask) { return StringsKt.split(s, delimiters, false, 0); }
}
