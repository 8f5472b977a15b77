// Stand-in for com.google.android.material.color.MaterialColors.isColorLight: whether a colour is light (its luminance above 0.5).
package unnamed;

import android.graphics.Color;

public abstract class ColorLuminance {
    public static boolean isLight(int color) {
        return color != 0 && Color.luminance(color) > 0.5f;
    }
}
