// Stand-in for com.google.android.material.motion.MaterialSideContainerBackHelper: scales a side sheet as the back gesture goes on.
package unnamed;

import android.view.Gravity;
import android.view.View;

public class SlidingPanel extends MotionHelper {
    public SlidingPanel(View view) {
        super(view);
    }

    /** Grows the sheet when the swipe comes from its own edge and shrinks it otherwise; progress 0 restores it. */
    public void slide(float progress, boolean leftSwipe, int gravity) {
        float width = view.getWidth();
        float height = view.getHeight();
        if (width <= 0f || height <= 0f) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        boolean fromOwnEdge = (Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & Gravity.LEFT) == Gravity.LEFT == leftSwipe;
        float scaleXDelta = fromOwnEdge ? 12f * density / width : -24f * density / width;
        view.setPivotX(leftSwipe ? width : 0f);
        view.setPivotY(height / 2f);
        view.setScaleX(1f + scaleXDelta * progress);
        view.setScaleY(1f - 48f * density / height * progress);
    }
}
