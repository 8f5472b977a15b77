/*
 * Static wrappers over Android window-inset APIs. They build animation bounds and insets
 * animations, set insets for a type mask on a builder, and zero a layout's fit-insets sides and
 * types.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowManager;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper2
{
    public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static WindowInsetsAnimation createInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void clearFitInsetsSides(WindowManager.LayoutParams params)
    {
        // Zero means the window fits insets on no side.
        params.setFitInsetsSides(0);
    }

    public static void clearFitInsetsTypes(WindowManager.LayoutParams params)
    {
        // Zero means the window fits no inset types.
        params.setFitInsetsTypes(0);
    }

    /**
     * Does nothing.
     */
    public static void noOp() {}
}
