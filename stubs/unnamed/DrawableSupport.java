// Stand-in for androidx.appcompat.widget.DrawableUtils: drawable fixes (none are needed from API 29) and the tint-mode attribute's values.
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public abstract class DrawableSupport {
    /** Old platforms needed drawable state fixes; this one needs none. */
    public static void fixDrawable(Drawable drawable) {
    }

    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }
}
