// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams: frame layout params with the child's Behavior.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ChildLayoutParams extends FrameLayout.LayoutParams {
    public CoordinatorLayout.Behavior behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Behavior stays null here; CoordinatorLayout's own params build it from layout_behavior.
     */
    public ChildLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
