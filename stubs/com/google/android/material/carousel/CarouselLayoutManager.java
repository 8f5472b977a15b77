// Stand-in for com.google.android.material.carousel.CarouselLayoutManager: lays items in a horizontal row that scrolls, each item as wide as the keyline size worked out from the carousel's width.
package com.google.android.material.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    /** The largest item's share of the carousel's width. */
    public float itemShare = 0.8f;
    public int itemSize;

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int measureChildren(RecyclerView parent, int innerWidth, int innerHeight) {
        itemSize = Math.round(innerWidth * itemShare);
        int extent = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT || lp.width == 0) {
                lp.width = itemSize;
            }
            measureChild(child, innerWidth, innerHeight, true);
            extent += child.getMeasuredWidth();
        }
        return extent;
    }

    @Override
    public int layoutChildren(RecyclerView parent) {
        int x = parent.getPaddingLeft();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = parent.getPaddingTop();
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        return x - parent.getPaddingLeft();
    }

    /** Works out the keylines again for the carousel's current size. */
    public void m0() {
        if (recyclerView != null) {
            int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
            int size = Math.round(width * itemShare);
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                ViewGroup.LayoutParams lp = recyclerView.getChildAt(i).getLayoutParams();
                if (lp.width == itemSize) {
                    lp.width = size;
                }
            }
            itemSize = size;
            requestLayout();
        }
    }
}
