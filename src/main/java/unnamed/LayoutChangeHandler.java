/*
 * Reacts to a view's layout changes in one of two ways picked by kind: it schedules carousel work,
 * or it refreshes a drawable's path.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Kind 0 treats the target as a CarouselLayoutManager; any other kind treats it as a
        // PerimeterRunnerDrawable, whose path follows the new bounds.
        switch (this.kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Work is posted only when the bounds really change, so repeated layouts with the
                // same bounds queue nothing; posting defers the ActionRunner until after the
                // current layout pass.
                if (!(left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom)) {
                    view.post(new ActionRunner(2, carouselLayoutManager));
                }
                break;
            default:
                ((PerimeterRunnerDrawable) this.target).updatePath();
                return;
        }
    }
}
