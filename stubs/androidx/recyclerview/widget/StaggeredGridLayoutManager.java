// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (vertical): lays items in spans, each into the span that ends highest.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public final int spanCount;
    private int spanWidth;

    /**
     * The orientation argument is ignored, so layout is always vertical, unlike the library class,
     * which also lays items out horizontally.
     */
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public int measureChildren(RecyclerView parent, int innerWidth, int innerHeight) {
        spanWidth = innerWidth / spanCount;
        for (int i = 0; i < parent.getChildCount(); i++) {
            measureChild(parent.getChildAt(i), spanWidth, innerHeight, false);
        }
        return place(parent, false);
    }

    @Override
    public int layoutChildren(RecyclerView parent) {
        return place(parent, true);
    }

    /** Places (or, with apply false, only counts) the children; returns the tallest span's height. */
    private int place(RecyclerView parent, boolean apply) {
        int[] ends = new int[spanCount];
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // The span is picked anew on every pass from the current ends, whereas the library
            // class remembers each position's span between layouts.
            int span = shortest(ends);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int top = parent.getPaddingTop() + ends[span] + lp.topMargin;
            int left = parent.getPaddingLeft() + span * spanWidth + lp.leftMargin;
            if (apply) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            ends[span] += lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
        }
        int max = 0;
        for (int end : ends) {
            max = Math.max(max, end);
        }
        return max;
    }

    private static int shortest(int[] ends) {
        int best = 0;
        for (int s = 1; s < ends.length; s++) {
            if (ends[s] < ends[best]) {
                best = s;
            }
        }
        return best;
    }

    /** Checks for gaps: a child not where a fresh layout would put it asks for a new layout. */
    public boolean y0() {
        RecyclerView parent = recyclerView;
        if (parent == null) {
            return false;
        }
        int[] ends = new int[spanCount];
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int span = shortest(ends);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (child.getTop() != parent.getPaddingTop() + ends[span] + lp.topMargin) {
                requestLayout();
                return true;
            }
            ends[span] += lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
        }
        return false;
    }
}
