/*
 * Reads attributes from the context's theme and follows references. The boolean helper falls back
 * to a default when the attribute is unresolved or not a boolean.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public abstract class ThemeAttrs3 {
    public static TypedValue resolveTypedAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Null when the theme does not define the attribute.
        return !context.getTheme().resolveAttribute(attr, value, true) ? null : value;
    }

    public static boolean resolveBooleanAttr(Context context, int attr, boolean defaultValue) {
        TypedValue value = ThemeAttrs3.resolveTypedAttr(context, attr);
        // 18 is TypedValue.TYPE_INT_BOOLEAN
        if((value != null) && (value.type == 18)) {
            return value.data != 0;
        }

        return defaultValue;
    }
}
