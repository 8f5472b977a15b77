/*
 * Animation listener that moves a side sheet's margin from startMargin to zero while a
 * ValueAnimator runs. Each frame, the value for the current fraction is written through the
 * behavior's margin delegate, and the view is re-laid out.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public SideSheetMarginAnimator(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startMargin = i;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SheetMarginDelegate delegate = this.behavior.a;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // Interpolation.lerp blends from startMargin toward 0 by the animated fraction, so the
        // margin reaches 0 when the animation ends.
        int margin = Interpolation.lerp(startMargin, 0, animatedFraction);
        delegate.updateMargin(this.params, margin);
        // A margin change takes effect only after a layout pass, so one is requested on every
        // frame.
        view.requestLayout();
    }
}
