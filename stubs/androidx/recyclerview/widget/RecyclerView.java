// Stand-in for androidx.recyclerview.widget.RecyclerView: a ViewGroup that binds its adapter's items through a Recycler, lays them out with its layout manager (a column by default) and scrolls them by drag and fling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

import java.util.ArrayList;

import unnamed.ChildHelper;
import unnamed.ItemLayoutParams;
import unnamed.Recycler;
import unnamed.RecyclerAdapter;
import unnamed.ViewHolder;

public class RecyclerView extends ViewGroup {
    /** Debug logging switches. */
    public static boolean A0, B0;
    /** Updates are posted on the animation frame; prefetch bookkeeping is kept. */
    public static final boolean F0 = true, G0 = true;
    /** The quintic ease-out that flings follow. */
    public static final Interpolator I0 = t -> {
        float f = t - 1.0f;
        return f * f * f * f * f + 1.0f;
    };

    public RecyclerAdapter o;
    public LayoutManager p;
    public final ChildHelper h = new ChildHelper(this);
    public final Recycler e = new Recycler(this);
    public final State h0 = new State();
    /** Item decorations. */
    public final ArrayList<Object> r = new ArrayList<>();
    public final int[] t0 = new int[2];
    public final EdgeEffect J, K, L, M;
    /** C: a layout is wanted for pending updates; u: attached; v: has fixed size; k0/l0: items added or removed / changed. */
    public boolean C, u, v, k0, l0;

    private int scrollState;
    private boolean inLayout;
    private int contentExtent;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop, minFling, maxFling;
    private float lastTouch;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        J = new EdgeEffect(context);
        K = new EdgeEffect(context);
        L = new EdgeEffect(context);
        M = new EdgeEffect(context);
        scroller = new OverScroller(context, I0);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
    }

    public static ViewHolder H(View child) {
        if (child == null || !(child.getLayoutParams() instanceof ItemLayoutParams)) {
            return null;
        }
        return ((ItemLayoutParams) child.getLayoutParams()).holder;
    }

    /** The holder's adapter position, -1 when it is not bound here or is invalid. */
    public int F(ViewHolder holder) {
        if (holder == null || holder.ownerRecyclerView != this || holder.isInvalid() || holder.isRemoved()) {
            return -1;
        }
        return holder.position;
    }

    /** Throws when called during a layout pass, where the adapter must not change. */
    public void h(String message) {
        if (inLayout) {
            throw new IllegalStateException(message != null ? message : "Cannot call this method while RecyclerView is computing a layout or scrolling");
        }
    }

    public RecyclerAdapter getAdapter() {
        return o;
    }

    public void setAdapter(RecyclerAdapter adapter) {
        if (o != null) {
            o.observers.remove(this);
        }
        removeAllViews();
        e.clear();
        o = adapter;
        if (adapter != null) {
            adapter.observers.add(this);
        }
        dataSetChanged();
    }

    public LayoutManager getLayoutManager() {
        return p;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (p != null) {
            p.recyclerView = null;
        }
        p = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        v = hasFixedSize;
    }

    public void dataSetChanged() {
        h0.structureChanged = true;
        C = true;
        requestLayout();
        invalidate();
    }

    public int getScrollState() {
        return scrollState;
    }

    public void setScrollState(int state) {
        scrollState = state;
        if (state != 2) {
            scroller.abortAnimation();
        }
    }

    private boolean horizontal() {
        return p != null && p.canScrollHorizontally();
    }

    /** Rebinds every position: the old holders go back to the recycler, then one holder per item is attached. */
    private void bindItems() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ViewHolder holder = H(getChildAt(i));
            removeViewAt(i);
            if (holder != null) {
                e.recycleViewHolder(holder);
            }
        }
        h.hiddenViews.clear();
        int count = o == null ? 0 : o.getItemCount();
        h0.itemCount = count;
        for (int position = 0; position < count; position++) {
            ViewHolder holder = e.getViewForPosition(position);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            ItemLayoutParams itemLp;
            if (lp instanceof ItemLayoutParams) {
                itemLp = (ItemLayoutParams) lp;
            } else if (lp != null) {
                itemLp = new ItemLayoutParams(lp);
            } else {
                itemLp = horizontal() ? new ItemLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                        : new ItemLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            itemLp.holder = holder;
            itemLp.insetsDirty = false;
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            addViewInLayout(holder.itemView, -1, itemLp, true);
        }
        h0.structureChanged = false;
        C = false;
        k0 = false;
        l0 = false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (h0.structureChanged || C || getChildCount() != (o == null ? 0 : o.getItemCount())) {
            bindItems();
        }
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        LayoutManager manager = p != null ? p : COLUMN;
        int extent = manager.measureChildren(this, innerWidth, innerHeight);
        contentExtent = extent;
        if (MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY && horizontal()) {
            width = resolveSize(extent + getPaddingLeft() + getPaddingRight(), widthSpec);
        }
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY && !horizontal()) {
            height = resolveSize(extent + getPaddingTop() + getPaddingBottom(), heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        inLayout = true;
        try {
            if (h0.structureChanged || C) {
                bindItems();
                measureChildrenFor(right - left, bottom - top);
            }
            LayoutManager manager = p != null ? p : COLUMN;
            contentExtent = manager.layoutChildren(this);
            clampScroll();
        } finally {
            inLayout = false;
        }
    }

    private void measureChildrenFor(int width, int height) {
        LayoutManager manager = p != null ? p : COLUMN;
        contentExtent = manager.measureChildren(this, Math.max(0, width - getPaddingLeft() - getPaddingRight()),
                Math.max(0, height - getPaddingTop() - getPaddingBottom()));
    }

    private int maxScroll() {
        int viewport = horizontal() ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, contentExtent - viewport);
    }

    private void clampScroll() {
        if (horizontal()) {
            scrollTo(Math.max(0, Math.min(getScrollX(), maxScroll())), 0);
        } else {
            scrollTo(0, Math.max(0, Math.min(getScrollY(), maxScroll())));
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        int delta = horizontal() ? x : y;
        int current = horizontal() ? getScrollX() : getScrollY();
        int target = Math.max(0, Math.min(current + delta, maxScroll()));
        if (horizontal()) {
            scrollTo(target, 0);
        } else {
            scrollTo(0, target);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (position >= 0 && position < getChildCount()) {
            View child = getChildAt(position);
            scrollBy(child.getLeft() - getPaddingLeft() - getScrollX(), child.getTop() - getPaddingTop() - getScrollY());
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (horizontal()) {
            return false;
        }
        return direction < 0 ? getScrollY() > 0 : getScrollY() < maxScroll();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!horizontal()) {
            return false;
        }
        return direction < 0 ? getScrollX() > 0 : getScrollX() < maxScroll();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return horizontal() ? super.computeVerticalScrollRange() : Math.max(contentExtent, getHeight());
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return horizontal() ? Math.max(contentExtent, getWidth()) : super.computeHorizontalScrollRange();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = horizontal() ? event.getX() : event.getY();
                dragging = scrollState == 2;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float pos = horizontal() ? event.getX() : event.getY();
                if (Math.abs(pos - lastTouch) > touchSlop && maxScroll() > 0) {
                    dragging = true;
                    lastTouch = pos;
                    setScrollState(1);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float pos = horizontal() ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = pos;
                scroller.abortAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (lastTouch - pos);
                if (!dragging && Math.abs(delta) > touchSlop) {
                    dragging = true;
                    setScrollState(1);
                }
                if (dragging) {
                    lastTouch = pos;
                    scrollBy(horizontal() ? delta : 0, horizontal() ? 0 : delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) (horizontal() ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity());
                if (dragging && Math.abs(velocity) > minFling) {
                    fling(-velocity);
                } else {
                    setScrollState(0);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(0);
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public boolean fling(int velocity) {
        if (maxScroll() == 0) {
            return false;
        }
        setScrollState(2);
        if (horizontal()) {
            scroller.fling(getScrollX(), 0, velocity, 0, 0, maxScroll(), 0, 0);
        } else {
            scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxScroll());
        }
        postInvalidateOnAnimation();
        return true;
    }

    @Override
    public void computeScroll() {
        if (scrollState == 2 && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            clampScroll();
            if (scroller.isFinished()) {
                setScrollState(0);
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        u = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        u = false;
        scroller.abortAnimation();
    }

    @Override
    public void removeDetachedView(View child, boolean animate) {
        super.removeDetachedView(child, animate);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ItemLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ItemLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ItemLayoutParams(new MarginLayoutParams(getContext(), attrs));
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new ItemLayoutParams(lp);
    }

    /** What the layout pass knows of the data: the item count and whether the items' structure changed. */
    public static class State {
        public boolean structureChanged;
        public int itemCount;
    }

    /** Measures and places the attached item views; the default is a vertical column. */
    public abstract static class LayoutManager {
        public RecyclerView recyclerView;

        /** Measures the children for the inner size and returns the content's extent along the scroll axis. */
        public abstract int measureChildren(RecyclerView parent, int innerWidth, int innerHeight);

        /** Places the measured children and returns the content's extent along the scroll axis. */
        public abstract int layoutChildren(RecyclerView parent);

        public boolean canScrollHorizontally() {
            return false;
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        public void onItemsAdded(int positionStart, int itemCount) {
            requestLayout();
        }

        public void onItemsRemoved(int positionStart, int itemCount) {
            requestLayout();
        }

        public void onItemsUpdated(int positionStart, int itemCount) {
            requestLayout();
        }

        public void onItemsMoved(int from, int to) {
            requestLayout();
        }

        /** Measures a child to the given width (or unbounded when 0) with its own height. */
        public static void measureChild(View child, int width, int height, boolean horizontal) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int widthSpec = horizontal ? childSpec(lp.width, height) : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), lp.leftMargin + lp.rightMargin, lp.width);
            int heightSpec = horizontal ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), lp.topMargin + lp.bottomMargin, lp.height) : childSpec(lp.height, width);
            child.measure(widthSpec, heightSpec);
        }

        private static int childSpec(int size, int other) {
            return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
    }

    private static final LayoutManager COLUMN = new LayoutManager() {
        @Override
        public int measureChildren(RecyclerView parent, int innerWidth, int innerHeight) {
            int extent = 0;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child.getVisibility() == GONE) {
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
                if (child.getVisibility() == GONE) {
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
    };
}
