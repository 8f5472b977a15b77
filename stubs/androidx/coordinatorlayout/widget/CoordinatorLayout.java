// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout: a frame whose children may carry a Behavior that places them after the frame's own layout.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.ChildLayoutParams;

public class CoordinatorLayout extends FrameLayout {
    /** The last window insets applied (a WindowInsetsCompat), and whether they have a top inset to draw under. */
    public Object p;
    public boolean q;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (child.getVisibility() != GONE && lp instanceof ChildLayoutParams && ((ChildLayoutParams) lp).behavior != null) {
                ((ChildLayoutParams) lp).behavior.onLayoutChild(this, child);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ChildLayoutParams;
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new ChildLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ChildLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ChildLayoutParams ? lp : new ChildLayoutParams(lp);
    }

    /** Places one child of a CoordinatorLayout after the frame's layout. */
    public abstract static class Behavior<V extends View> {
        /** Returns true when it placed the child itself. */
        public boolean onLayoutChild(CoordinatorLayout parent, V child) {
            return false;
        }
    }
}
