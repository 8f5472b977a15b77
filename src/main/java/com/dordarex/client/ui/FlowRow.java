package com.dordarex.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row that wraps its children onto new lines instead of overflowing,
 * laid out from the right in RTL layouts.
 */
public final class FlowRow extends ViewGroup {

    // Space between children and between lines, in pixels (6dp by default).
    public int gap = (int) (6f * getResources().getDisplayMetrics().density);

    public FlowRow(Context context) {
        this(context, null);
    }

    public FlowRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // AT_MOST caps each child at the inner width, so a single child cannot be measured wider
        // than the row.
        int childSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The lineWidth > 0 test always places the first child of a line, so a wide child
            // takes a line of its own rather than looping.
            if (lineWidth > 0 && lineWidth + child.getMeasuredWidth() > width) {
                totalHeight += lineHeight + gap;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The gap is counted after every child, so the next fit test already includes the
            // space before it.
            lineWidth += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The height is the finished lines plus the last open line. With no visible children it is
        // just the padding. An exact height from the layout wins, and an AT_MOST one caps it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(totalHeight + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // This wrap rule must stay identical to onMeasure, or children will land outside the
            // measured height.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                y += lineHeight + gap;
                x = 0;
                lineHeight = 0;
            }
            // In RTL, x is measured from the right inner edge. For example, with width 200, no
            // padding, x 0 and a child 50 wide, left is 150.
            int left = rtl ? r - l - getPaddingRight() - x - child.getMeasuredWidth() : getPaddingLeft() + x;
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public final void setGap(int px) {
        gap = px;
    }

    public final int getGap() {
        return gap;
    }
}
