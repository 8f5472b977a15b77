// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (vertical): lays the items in a column, each as wide as the list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /** The layout a RecyclerView uses when it has no layout manager. */
    static final LinearLayoutManager COLUMN = new LinearLayoutManager(null);

    /**
     * The context is ignored and there is no orientation: this stub is always vertical, while the
     * library's can also run horizontally.
     */
    public LinearLayoutManager(Context context) {
    }

    @Override
    public int measureChildren(RecyclerView parent, int innerWidth, int innerHeight) {
        int extent = 0;
        // All children count, not only visible ones.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, innerWidth, innerHeight, false);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            extent += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        return extent;
    }

    @Override
    public int layoutChildren(RecyclerView parent) {
        int y = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            y += lp.topMargin;
            int x = parent.getPaddingLeft() + lp.leftMargin;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        return y - parent.getPaddingTop();
    }
}
