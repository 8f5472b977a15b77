/*
 * One animator update listener serves several kinds of target, chosen by an integer mode fixed at
 * construction; on each frame it reads the animator's current value and pushes it into the stored
 * target. Modes 0 and 2 expect an Integer, used as a drawable's alpha or an image view's color
 * filter, and mode 1 passes the Integer to a callback. Modes 3 to 5 expect a Float, stored as
 * ripple progress, spinner rotation or scan frame progress. Any other mode invalidates a parent
 * view. The animator's value type must match the mode, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dordarex.client.ui.PowerSpinner;
import com.dordarex.client.ui.ScanFrameView;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the switch branch in onAnimationUpdate; the listener constructor always sets 6,
     * which lands in the default branch.
     */
    public final int mode;
    public final Object target;

    public AnimatorUpdateHandler(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * The view argument is not stored; only the listener is kept, and each update then invalidates
     * the parent of the listener's wrapped view.
     */
    public AnimatorUpdateHandler(ItemAnimatorListener listener, View view) {
        this.mode = 6;
        this.target = listener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                Drawable drawable = (Drawable) obj;
                Object animatedValue = valueAnimator.getAnimatedValue();
                // The getClass call throws NullPointerException when the animator has no value
                // yet, before the cast is reached.
                animatedValue.getClass();
                drawable.setAlpha(((Integer) animatedValue).intValue());
                return;
            case 1:
                Callback callback = (Callback) obj;
                Object animatedValue2 = valueAnimator.getAnimatedValue();
                animatedValue2.getClass();
                callback.invoke((Integer) animatedValue2);
                return;
            case 2:
                ImageView imageView = (ImageView) obj;
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                animatedValue3.getClass();
                imageView.setColorFilter(((Integer) animatedValue3).intValue());
                return;
            case 3:
                RippleView rippleView = (RippleView) obj;
                Object animatedValue4 = valueAnimator.getAnimatedValue();
                animatedValue4.getClass();
                rippleView.rippleProgress = ((Float) animatedValue4).floatValue();
                // Progress is written first and invalidate schedules a redraw that reads it;
                // without the invalidate, the ripple would keep its old frame until something else
                // redraws it.
                rippleView.invalidate();
                return;
            case 4:
                PowerSpinner powerSpinner = (PowerSpinner) obj;
                Object animatedValue5 = valueAnimator.getAnimatedValue();
                animatedValue5.getClass();
                powerSpinner.setRotation(((Float) animatedValue5).floatValue());
                return;
            case 5:
                ScanFrameView scanFrameView = (ScanFrameView) obj;
                Object animatedValue6 = valueAnimator.getAnimatedValue();
                animatedValue6.getClass();
                scanFrameView.progress = ((Float) animatedValue6).floatValue();
                // As with the ripple, the field is set before invalidate so the next draw uses the
                // new progress.
                scanFrameView.invalidate();
                return;
            default:
                ((View) ((ViewWrapper) ((ItemAnimatorListener) obj).wrapper).view.getParent()).invalidate();
                return;
        }
    }
}
