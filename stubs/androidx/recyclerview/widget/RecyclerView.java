// Stand-in for androidx.recyclerview.widget.RecyclerView: a ViewGroup that binds its adapter's items through a Recycler, lays them out with its layout manager (a column by default) and scrolls them by drag and by fling (ViewFlinger).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EdgeEffect;

import java.util.ArrayList;

import unnamed.AccessibilityNodeWrapper;
import unnamed.ChildHelper;
import unnamed.ItemLayoutParams;
import unnamed.LayoutHost;
import unnamed.NestedScrollHelper;
import unnamed.OnScrollListener;
import unnamed.PendingUpdateRunnable;
import unnamed.PendingUpdates;
import unnamed.Recycler;
import unnamed.RecyclerAdapter;
import unnamed.RecyclerViewRefresher;
import unnamed.ViewFlinger;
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
    /** left, top, right and bottom edge glows */
    public final EdgeEffect J, K, L, M;
    /** C: a layout is wanted for pending updates; u: attached; v: has fixed size; k0/l0: items added or removed / changed. */
    public boolean C, u, v, k0, l0;
    /** the adapter's pending updates */
    public final PendingUpdates g = new PendingUpdates();
    /** runs the pending updates on the next animation frame */
    public final PendingUpdateRunnable k = new PendingUpdateRunnable(this);
    public final RecyclerViewRefresher observer = new RecyclerViewRefresher(this);
    public final ViewFlinger flinger;
    public OnScrollListener f0;
    /** the positions to prefetch */
    public final NestedScrollHelper g0 = new NestedScrollHelper();

    private int scrollState;
    private boolean inLayout;
    private int interceptRequestLayout;
    private boolean layoutWasDeferred;
    private int contentExtent;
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
        flinger = new ViewFlinger(this);
        // The stub starts with a vertical LinearLayoutManager; the library's RecyclerView has no
        // layout manager until one is set, in code or from XML attributes.
        p = new LinearLayoutManager(context);
        p.recyclerView = this;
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
            o.observable.unregisterObserver(observer);
            o.attached.remove(this);
        }
        removeAllViews();
        e.clear();
        o = adapter;
        if (adapter != null) {
            adapter.observable.registerObserver(observer);
            adapter.attached.add(this);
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

    /** hasPendingAdapterUpdates: the data set changed since the last layout, or adapter updates wait for the next one. */
    public boolean J() {
        // A view not yet laid out does not count as pending here, while the library's check also
        // returns true before the first layout.
        return C || !g.ops.isEmpty();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Only stored: nothing here reads v, while the library uses it to skip a full relayout
        // when items change.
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
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        if (state != 2) {
            removeCallbacks(flinger);
            flinger.scroller.abortAnimation();
        }
        if (f0 != null) {
            f0.onScrollStateChanged(this, state);
        }
    }

    /** Runs the adapter's pending updates: the items are bound and laid out again. */
    public void m() {
        if (o == null || (!C && !h0.structureChanged && g.ops.isEmpty())) {
            return;
        }
        g.ops.clear();
        g.updateTypes = 0;
        h0.structureChanged = true;
        if (getWidth() > 0 || getHeight() > 0) {
            b0();
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
            c0(false);
        } else {
            requestLayout();
        }
    }

    /** Holds back layout requests until c0 is called as often. */
    public void b0() {
        interceptRequestLayout++;
        if (interceptRequestLayout == 1 && !inLayout) {
            layoutWasDeferred = false;
        }
    }

    /** Ends a b0; the last one requests the layout that was held back (with performLayout, at once). */
    public void c0(boolean performLayout) {
        if (interceptRequestLayout < 1) {
            interceptRequestLayout = 1;
        }
        if (!performLayout && !inLayout) {
            layoutWasDeferred = false;
        }
        if (interceptRequestLayout == 1) {
            if (performLayout && layoutWasDeferred && !inLayout && o != null && p != null) {
                requestLayout();
            }
            layoutWasDeferred = false;
        }
        interceptRequestLayout--;
    }

    @Override
    public void requestLayout() {
        if (interceptRequestLayout == 0 && !inLayout) {
            super.requestLayout();
        } else {
            layoutWasDeferred = true;
        }
    }

    /** Scrolls by up to (dx, dy) within the content; consumed gets what was scrolled. */
    public void Y(int dx, int dy, int[] consumed) {
        int beforeX = getScrollX();
        int beforeY = getScrollY();
        scrollBy(dx, dy);
        if (consumed != null) {
            consumed[0] = getScrollX() - beforeX;
            consumed[1] = getScrollY() - beforeY;
        }
    }

    /**
     * type is ignored: only the platform's touch nested scroll is used.
     */
    public boolean r(int dx, int dy, int type, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /**
     * type is ignored and consumed is never filled; the library routes the call by type and adds
     * the parent's consumption to consumed.
     */
    public void s(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /** Tells the scroll listener that the content scrolled. */
    public void t(int dx, int dy) {
        onScrollChanged(getScrollX(), getScrollY(), getScrollX() - dx, getScrollY() - dy);
        if (f0 != null) {
            f0.onScrolled(this, dx, dy);
        }
    }

    public void d0(int type) {
        // type is ignored, so every call stops the platform nested scroll.
        stopNestedScroll();
    }

    /** Lets go of edge glows that the scroll moves away from. */
    public void k(int dx, int dy) {
        boolean released = false;
        if (!J.isFinished() && dx > 0) {
            J.onRelease();
            released = J.isFinished();
        }
        if (!L.isFinished() && dx < 0) {
            L.onRelease();
            released |= L.isFinished();
        }
        if (!K.isFinished() && dy > 0) {
            K.onRelease();
            released |= K.isFinished();
        }
        if (!M.isFinished() && dy < 0) {
            M.onRelease();
            released |= M.isFinished();
        }
        if (released) {
            postInvalidateOnAnimation();
        }
    }

    /** Takes a fling's delta out of a stretched edge first; returns what is left. */
    public static int l(int unconsumed, EdgeEffect startGlow, EdgeEffect endGlow, int size) {
        if (unconsumed > 0 && startGlow != null && startGlow.getDistance() != 0f) {
            int consumed = Math.round(-size / 4f * startGlow.onPullDistance(-unconsumed * 4f / size, 0.5f));
            if (consumed != unconsumed) {
                startGlow.finish();
            }
            return unconsumed - consumed;
        }
        if (unconsumed < 0 && endGlow != null && endGlow.getDistance() != 0f) {
            int consumed = Math.round(size / 4f * endGlow.onPullDistance(unconsumed * 4f / size, 0.5f));
            if (consumed != unconsumed) {
                endGlow.finish();
            }
            return unconsumed - consumed;
        }
        return unconsumed;
    }

    public static boolean c(RecyclerView recyclerView) {
        return recyclerView.awakenScrollBars();
    }

    /** Sizes the left, right, top and bottom glows to the view. */
    public void v() {
        // The glows always fit inside the padding; the library subtracts the padding only when the
        // view clips to it.
        J.setSize(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
    }

    public void w() {
        L.setSize(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
    }

    public void x() {
        K.setSize(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
    }

    public void u() {
        M.setSize(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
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
        // Every position is bound and attached at once; the library binds only the items that fit
        // the viewport and recycles the rest.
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
        // With no layout manager the items still fall into a column; the library lays out nothing
        // then.
        LayoutManager manager = p != null ? p : LinearLayoutManager.COLUMN;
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
            LayoutManager manager = p != null ? p : LinearLayoutManager.COLUMN;
            manager.extent = manager.canScrollHorizontally() ? right - left : bottom - top;
            contentExtent = manager.layoutChildren(this);
            clampScroll();
        } finally {
            inLayout = false;
        }
    }

    private void measureChildrenFor(int width, int height) {
        LayoutManager manager = p != null ? p : LinearLayoutManager.COLUMN;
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

    /**
     * The view's own scroll offset moves, clamped to 0..maxScroll; the library keeps that offset
     * at 0, shifts the children through its layout manager and does not support scrollTo.
     */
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
        // The jump is immediate and position is taken as a child index; the library animates the
        // scroll with its layout manager's smooth scroller.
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
                setScrollState(dragging ? 1 : 0);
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
                setScrollState(0);
                return true;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (lastTouch - pos);
                if (!dragging && Math.abs(delta) > touchSlop) {
                    dragging = true;
                    setScrollState(1);
                }
                if (dragging) {
                    lastTouch = pos;
                    // Dragging neither dispatches nested scrolling nor pulls the edge glows,
                    // unlike the library's drag.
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
        flinger.fling(horizontal() ? velocity : 0, horizontal() ? 0 : velocity);
        return true;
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
        setScrollState(0);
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
    public abstract static class LayoutManager extends LayoutHost {
        public RecyclerView recyclerView;

        @Override
        public int startPadding() {
            return recyclerView == null ? 0 : canScrollHorizontally() ? recyclerView.getPaddingLeft() : recyclerView.getPaddingTop();
        }

        @Override
        public int endPadding() {
            return recyclerView == null ? 0 : canScrollHorizontally() ? recyclerView.getPaddingRight() : recyclerView.getPaddingBottom();
        }

        @Override
        public View childAt(int index) {
            return recyclerView == null ? null : recyclerView.getChildAt(index);
        }

        /** Measures the children for the inner size and returns the content's extent along the scroll axis. */
        public abstract int measureChildren(RecyclerView parent, int innerWidth, int innerHeight);

        /** Places the measured children and returns the content's extent along the scroll axis. */
        public abstract int layoutChildren(RecyclerView parent);

        public boolean canScrollHorizontally() {
            return false;
        }

        /** onInitializeAccessibilityNodeInfoForItem: the item's row (or column, when it scrolls sideways) is its adapter position. */
        public void W(View host, AccessibilityNodeWrapper info) {
            ViewHolder holder = H(host);
            if (holder == null || holder.isRemoved()) {
                return;
            }
            int row = canScrollHorizontally() ? 0 : holder.position;
            int column = canScrollHorizontally() ? holder.position : 0;
            info.nodeInfo.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(row, 1, column, 1, false, false));
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        public void onItemsAdded(int positionStart, int itemCount) {
            // These only request a layout; the library's LayoutManager hooks do nothing by
            // default.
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
            // Item decorations in r are not measured in; the library adds their insets to the
            // margins before measuring a child.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int widthSpec = horizontal ? childSpec(lp.width, height) : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), lp.leftMargin + lp.rightMargin, lp.width);
            int heightSpec = horizontal ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), lp.topMargin + lp.bottomMargin, lp.height) : childSpec(lp.height, width);
            child.measure(widthSpec, heightSpec);
        }

        private static int childSpec(int size, int other) {
            return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
    }
}
