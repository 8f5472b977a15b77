/*
 * Starts a drawable's animation only when it is an AnimatedVectorDrawable; any other drawable, or
 * null, is left alone.
 */
package unnamed;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableUtils {
    public static void startAnimatedDrawable(Drawable source) {
        if (source instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) source).start();
        }
    }
}
