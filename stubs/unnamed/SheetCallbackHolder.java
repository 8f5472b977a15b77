// Stand-in for androidx.customview.widget.ViewDragHelper (the settling part): slides a captured view to a target offset one frame at a time.
package unnamed;

import android.view.View;
import android.widget.OverScroller;

public class SheetCallbackHolder {
    public static final int STATE_IDLE = 0, STATE_DRAGGING = 1, STATE_SETTLING = 2;
    public final OverScroller scroller;
    public View capturedView;
    public int dragState;

    public SheetCallbackHolder(View parent) {
        scroller = new OverScroller(parent.getContext());
    }

    public void setState(int state) {
        dragState = state;
        if (state == STATE_IDLE) {
            capturedView = null;
        }
    }

    /** Starts sliding the view to (left, top); returns false when it is there already. */
    public boolean smoothSlideViewTo(View view, int left, int top) {
        capturedView = view;
        int dx = left - view.getLeft();
        int dy = top - view.getTop();
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            setState(STATE_IDLE);
            return false;
        }
        scroller.startScroll(view.getLeft(), view.getTop(), dx, dy, 250);
        setState(STATE_SETTLING);
        return true;
    }

    /** Moves the view to the scroller's position; true while the slide goes on. */
    public boolean continueSettling() {
        if (dragState != STATE_SETTLING || capturedView == null) {
            return false;
        }
        boolean running = scroller.computeScrollOffset();
        capturedView.offsetLeftAndRight(scroller.getCurrX() - capturedView.getLeft());
        capturedView.offsetTopAndBottom(scroller.getCurrY() - capturedView.getTop());
        if (!running || scroller.isFinished()) {
            setState(STATE_IDLE);
            return false;
        }
        return true;
    }
}
