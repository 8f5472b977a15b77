/*
 * Keeps an animated drawable's tint in step with the tint state of a TintHolder. While the
 * animation runs the drawable carries one solid color; when it ends, the full color list is
 * applied again. Both callbacks do nothing when no tint list is set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {
    public final TintHolder host;

    public TintAnimationCallback(TintHolder tintHolder) {
        super();
        this.host = tintHolder;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        // Restoring the whole list lets later drawable-state changes recolor the drawable again.
        ColorStateList colorStateList = this.host.state.tintList;
        if (colorStateList != null) {
            drawable.setTintList(colorStateList);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        TintState tintState = this.host.state;
        ColorStateList colorStateList = tintState.tintList;
        if (colorStateList != null) {
            // Uses the color for the stored drawable state; when no state entry matches, it falls
            // back to the list's default color.
            drawable.setTint(colorStateList.getColorForState(tintState.drawableState, colorStateList.getDefaultColor()));
        }
    }
}
