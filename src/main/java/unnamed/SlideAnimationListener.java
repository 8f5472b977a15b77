/*
 * When a slide animation ends, clears the panel view's horizontal translation and then calls the
 * panel's slide with 0, the stored visibility and offset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SlideAnimationListener extends AnimatorListenerAdapter {
    public final SlidingPanel owner;

    public final int startOffset;

    public final boolean visible;

    public SlideAnimationListener(SlidingPanel panel, boolean visible, int offset) {
        owner = panel;
        startOffset = offset;
        this.visible = visible;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SlidingPanel panel = owner;
        panel.view.setTranslationX(0.0F);
        panel.slide(0.0F, visible, startOffset);
    }
}
