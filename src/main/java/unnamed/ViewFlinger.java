/*
 * Runs a RecyclerView fling one animation frame at a time. fling() starts an OverScroller from (0,
 * 0) with unbounded limits and posts this runnable. Each run() turns the scroller's movement since
 * the previous frame into deltas, passes them through the view's scroll steps, and reposts itself
 * until the fling ends. lastX and lastY hold the previous frame's position. inRunLoop and
 * rerunPending make a frame requested while run() executes get posted once, at the end of run().
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.WeakHashMap;

/** Drives fling scrolling of a RecyclerView through its {@link OverScroller}, one animation frame at a time. */
public final class ViewFlinger implements Runnable {
    public final RecyclerView recyclerView;
    /**
     * Rebuilt when the interpolator changes, because the interpolator is given only at
     * construction here.
     */
    public OverScroller scroller;
    public Interpolator interpolator;
    /**
     * True while run() executes; both fling() and run() check it before posting.
     */
    public boolean inRunLoop;
    /**
     * Set when another frame is wanted during run(); the end of run() then posts once.
     */
    public boolean rerunPending;
    /**
     * Scroller position at the previous frame, from which each frame's delta is measured.
     */
    public int lastX;
    public int lastY;

    public ViewFlinger(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        Interpolator interpolator = RecyclerView.I0;
        this.interpolator = interpolator;
        inRunLoop = false;
        rerunPending = false;
        this.scroller =
                new OverScroller(
                        recyclerView.getContext(), interpolator);
    }

    /**
     * @param velocityX The initial horizontal velocity in pixels per second
     * @param velocityY The initial vertical velocity in pixels per second
     */
    public void fling(int velocityX, int velocityY) {
        // settling
        recyclerView.setScrollState(2);
        // Each fling starts the scroller at (0, 0), so the previous position must restart there
        // too. Otherwise the first delta would include the old fling's distance.
        lastX = lastY = 0;
        Interpolator interpolator = this.interpolator;
        Interpolator defaultInterpolator = RecyclerView.I0;
        // A scroller built with any other interpolator is replaced by one using the default before
        // flinging.
        if (interpolator != defaultInterpolator) {
            this.interpolator = defaultInterpolator;
            this.scroller =
                    new OverScroller(
                            recyclerView.getContext(), defaultInterpolator);
        }
        // Integer bounds leave the scroller unclamped; the fling ends when run() finds movement
        // left unconsumed.
        scroller.fling(0, 0, velocityX, velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        if (inRunLoop) {
            rerunPending = true;
        } else {
            // Any queued callback is removed first, so at most one frame is pending.
            recyclerView.removeCallbacks(this);
            WeakHashMap cache = ViewCache.cache;
            recyclerView.postOnAnimation(this);
        }
    }

    @Override
    public void run() {
        RecyclerView recyclerView = this.recyclerView;
        int[] recyclingViewParentIntArray = recyclerView.t0;
        // When p is null no frame is processed: queued callbacks are dropped and the scroller is
        // stopped.
        if (recyclerView.p == null) {
            recyclerView.removeCallbacks(this);
            this.scroller.abortAnimation();
            return;
        }
        // Cleared up front so only requests made during this frame trigger the repost at the end.
        rerunPending = false;
        inRunLoop = true;
        recyclerView.m();
        OverScroller overScroller = this.scroller;
        if (overScroller.computeScrollOffset()) {
            final int x = overScroller.getCurrX();
            final int y = overScroller.getCurrY();
            // If the scroller was at y=120 last frame and is now at 150, dy is 30, and lastY
            // becomes 150 for the next frame.
            int dx = x - lastX;
            int dy = y - lastY;
            lastX = x;
            lastY = y;
            int consumedX = 0;
            int consumedY = 0;

            // Edge effect handling
            int hresult = RecyclerView.l(dx, recyclerView.J,
                    recyclerView.L, recyclerView.getWidth());
            int vresult = RecyclerView.l(dy, recyclerView.K,
                    recyclerView.M, recyclerView.getHeight());

            // The shared two-slot array receives the amounts each call reports. It is zeroed
            // before every use, and its slots are then subtracted from what remains.
            recyclingViewParentIntArray[0] = 0;
            recyclingViewParentIntArray[1] = 0;
            if (recyclerView.r(hresult, vresult, 1,
                    recyclingViewParentIntArray, null)) {
                hresult -= recyclingViewParentIntArray[0];
                vresult -= recyclingViewParentIntArray[1];
            }
            if (recyclerView.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                recyclerView.k(hresult, vresult);
            }
            if (recyclerView.o != null) {
                recyclingViewParentIntArray[0] = 0;
                recyclingViewParentIntArray[1] = 0;
                recyclerView.Y(hresult, vresult, recyclingViewParentIntArray);
                // The slots from Y become this frame's consumed distance, later passed to t and
                // the scroll listener.
                consumedX = recyclingViewParentIntArray[0];
                consumedY = recyclingViewParentIntArray[1];
                recyclerView.p.getClass();
                hresult -= consumedX;
                vresult -= consumedY;
            }
            if (!recyclerView.r.isEmpty()) {
                recyclerView.invalidate();
            }
            recyclingViewParentIntArray[0] = 0;
            recyclingViewParentIntArray[1] = 0;
            recyclerView.s(consumedX, consumedY, hresult, vresult,
                    null, 1, recyclingViewParentIntArray);
            // Whatever the post-scroll step did not take is the unconsumed remainder, used to
            // decide whether the fling should stop.
            int unconsumedX = hresult - recyclingViewParentIntArray[0];
            int unconsumedY = vresult - recyclingViewParentIntArray[1];
            if (consumedX != 0 || consumedY != 0) {
                recyclerView.t(consumedX, consumedY);
            }
            if (!RecyclerView.c(recyclerView)) {
                recyclerView.invalidate();
            }

            boolean scrollerFinishedX = overScroller.getCurrX() == overScroller.getFinalX();
            boolean scrollerFinishedY = overScroller.getCurrY() == overScroller.getFinalY();
            // The fling goes on only while some axis is unfinished and its whole delta was
            // consumed. For example, if X is finished and Y is unfinished with 12 pixels left
            // unconsumed, doneScrolling is true.
            final boolean doneScrolling = overScroller.isFinished()
                    || !((!scrollerFinishedX && unconsumedX == 0) || (!scrollerFinishedY && unconsumedY == 0));

            recyclerView.p.getClass();

            if (doneScrolling) {
                if (recyclerView.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                    // Each axis gets the current speed, signed like its unconsumed distance, or
                    // zero when nothing was left over. A speed of 800 with unconsumedY of -5 gives
                    // velY = -800.
                    final int vel = (int) overScroller.getCurrVelocity();
                    int velX = 0;
                    if (unconsumedX < 0) {
                        velX = -vel;
                    } else if (unconsumedX > 0) {
                        velX = vel;
                    }
                    int velY = 0;
                    if (unconsumedY < 0) {
                        velY = -vel;
                    } else if (unconsumedY > 0) {
                        velY = vel;
                    }
                    // Opposite signs go to different members, and onAbsorb receives a positive
                    // magnitude only when that member reports isFinished.
                    if (velX < 0) {
                        recyclerView.v();
                        if (recyclerView.J.isFinished()) {
                            recyclerView.J.onAbsorb(-velX);
                        }
                    } else if (velX > 0) {
                        recyclerView.w();
                        if (recyclerView.L.isFinished()) {
                            recyclerView.L.onAbsorb(velX);
                        }
                    }
                    if (velY < 0) {
                        recyclerView.x();
                        if (recyclerView.K.isFinished()) {
                            recyclerView.K.onAbsorb(-velY);
                        }
                    } else if (velY > 0) {
                        recyclerView.u();
                        if (recyclerView.M.isFinished()) {
                            recyclerView.M.onAbsorb(velY);
                        }
                    }
                    if (velX != 0 || velY != 0) {
                        WeakHashMap cache = ViewCache.cache;
                        recyclerView.postInvalidateOnAnimation();
                    }
                }
                if (RecyclerView.G0) {
                    final NestedScrollHelper nestedScrollHelper = recyclerView.g0;
                    // Once the fling ends, and only when G0 is set, the helper's positions reset
                    // to -1 and its count to zero.
                    int[] positions = nestedScrollHelper.positions;
                    if (positions != null) {
                        Arrays.fill(positions, -1);
                    }
                    nestedScrollHelper.count = 0;
                }
            } else {
                // inRunLoop was set at the start of this run, so the next frame is requested
                // through rerunPending and posted at the end.
                if (inRunLoop) {
                    rerunPending = true;
                } else {
                    recyclerView.removeCallbacks(this);
                    WeakHashMap cache = ViewCache.cache;
                    recyclerView.postOnAnimation(this);
                }
                final OnScrollListener onScrollListener = recyclerView.f0;
                if (onScrollListener != null) {
                    // The listener receives only the distance consumed during this frame.
                    onScrollListener.onScrolled(recyclerView, consumedX, consumedY);
                }
            }
        }

        recyclerView.p.getClass();
        // Cleared before the repost decision so the next posted frame starts with the flag false.
        inRunLoop = false;
        // A pending request posts one more frame. Otherwise the finished fling puts the view into
        // scroll state 0 and calls d0 with 1.
        if (rerunPending) {
            recyclerView.removeCallbacks(this);
            WeakHashMap cache = ViewCache.cache;
            recyclerView.postOnAnimation(this);
        } else {
            // idle
            recyclerView.setScrollState(0);
            recyclerView.d0(1);
        }
    }
}
