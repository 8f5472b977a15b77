// Stand-in for com.google.android.material.color.MaterialColors.getColor(context, attr): the theme's colour for an attribute.
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public abstract class ThemeColors {
    public static int resolveColorAttr(Context context, int attr) {
        TypedValue value = ThemeAttrs3.resolveTypedAttr(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(context.getResources().getResourceName(attr) + " is not set in the theme");
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
