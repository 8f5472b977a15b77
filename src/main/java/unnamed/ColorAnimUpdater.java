/*
 * Animator listener that writes each frame's fraction into a shared AnimationState. When the start
 * and end colors differ, it blends the TextView's text color and compound drawable tint between
 * them with the ArgbEvaluator.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.widget.TextView;

public final class ColorAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ArgbEvaluator evaluator;
    public final int fromColor;
    public final AnimationState state;
    public final TextView textView;
    public final int toColor;

    public ColorAnimUpdater(AnimationState state, int fromColor, int toColor, TextView textView, ArgbEvaluator evaluator) {
        this.state = state;
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.textView = textView;
        this.evaluator = evaluator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        // The cast assumes the animator produces Float values. Any other value type throws
        // ClassCastException here.
        float fraction = ((Float) animatedValue).floatValue();
        this.state.fraction = fraction;
        // Equal colors skip the evaluator and the tint update, but state.fraction and invalidate
        // still run on every frame; text and tint always get the same blended color.
        if (this.fromColor != this.toColor) {
            int color = ((Integer) this.evaluator.evaluate(fraction, Integer.valueOf(this.fromColor), Integer.valueOf(this.toColor))).intValue();
            this.textView.setTextColor(color);
            this.textView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
        }
        this.textView.invalidate();
    }
}
