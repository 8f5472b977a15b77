/*
 * Abstract list-item animator holding per-kind durations and a listener host; subclasses supply
 * the change animation and the end and running checks. removeViewIfHidden is the path back into
 * RecyclerView once an item's animation finishes. It clears the holder's shadow links and, unless
 * flag bit 16 is set, takes the view out of the hidden set and recycles its holder, or drops a
 * temporarily detached view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

// Базовый аниматор элементов списка.
public abstract class ItemAnimator {
    /**
     * Holds the RecyclerView that removeViewIfHidden works on; while null, that method does
     * nothing.
     */
    public AnimationListenerHost listener;
    public long addDuration;
    public long removeDuration;
    public long moveDuration;
    public long changeDuration;
    public ArrayList pending;

    /**
     * Only a holder that is not invalid, has bit 4 of its flags clear and still has an owning
     * RecyclerView is passed to that view's F method.
     */
    public static void recycleIfUnused(ViewHolder holder) {
        int flags = holder.flags;
        if (!holder.isInvalid() && (flags & 4) == 0) {
            RecyclerView recyclerView = holder.ownerRecyclerView;
            if (recyclerView != null) {
                recyclerView.F(holder);
            }
        }
    }

    /**
     * Запускает анимацию смены содержимого ViewHolder'а.
     * @param oldHolder ViewHolder со старым содержимым
     * @param newHolder ViewHolder с новым содержимым
     * @param preLayoutInfo Layout-границы старого
     * @param postLayoutInfo Layout-границы нового
     * @return true — анимация запущена
     */
    public abstract boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo);

    public abstract void endAnimation(ViewHolder holder);

    public abstract void endAnimations();

    public abstract boolean isRunning();

    /**
     * Called when an item is no longer being animated; removes its view from the
     * RecyclerView if it is hidden.
     *
     * @param viewHolder The ViewHolder whose animation finished.
     */
    public final void removeViewIfHidden(ViewHolder viewHolder) {
        AnimationListenerHost host = listener;
        if (host != null) {
            RecyclerView recyclerView = (RecyclerView) host.recyclerView;
            viewHolder.setIsRecyclable(true);
            View itemView = viewHolder.itemView;
            // The shadowed link is dropped only when there is no shadowing holder, while the
            // shadowing link is always cleared.
            if (viewHolder.shadowedHolder != null && viewHolder.shadowingHolder == null) {
                viewHolder.shadowedHolder = null;
            }
            viewHolder.shadowingHolder = null;
            if ((viewHolder.flags & 16) == 0) {
                Recycler recycler = recyclerView.e;
                recyclerView.b0();
                ChildHelper childHelper = recyclerView.h;
                HiddenViewBuckets buckets = (HiddenViewBuckets) childHelper.buckets;
                CallbackDispatcher cb = (CallbackDispatcher) childHelper.callbacks;
                int state = childHelper.state;
                boolean hidden = false;
                // childHelper.state guards re-entry. State 1 permits the call only for the view
                // currently being removed, and then leaves hidden false. State 2 means this method
                // is already running, and the finally block resets the state to 0 even if the
                // removal throws.
                if (state == 1) {
                    if ((View) childHelper.hidden != itemView) {
                        Logger3.log("Cannot call removeViewIfHidden within removeView(At) for a different view");
                        return;
                    }
                } else {
                    if (state == 2) {
                        Logger3.log("Cannot call removeViewIfHidden within removeViewIfHidden");
                        return;
                    }
                    try {
                        childHelper.state = 2;
                        int index = ((RecyclerView) cb.target).indexOfChild(itemView);
                        // An item view that is not a child at all is still hidden and counts as
                        // handled. A child counts only if its bucket index is marked hidden, in
                        // which case it is unhidden and removed at that index.
                        if (index == -1) {
                            childHelper.hideView(itemView);
                            hidden = true;
                        } else if (buckets.isHidden(index)) {
                            buckets.unhide(index);
                            childHelper.hideView(itemView);
                            cb.removeItemAt(index);
                            hidden = true;
                        }
                    } finally {
                        childHelper.state = 0;
                    }
                }
                // A handled view's holder is taken out of the scrap list and recycled before c0 is
                // called with the negation of hidden.
                if (hidden) {
                    ViewHolder childViewHolderInt = RecyclerView.H(itemView);
                    recycler.unscrapView(childViewHolderInt);
                    recycler.recycleViewHolder(childViewHolderInt);
                    if (RecyclerView.B0) {
                        Objects.toString(itemView);
                        recyclerView.toString();
                    }
                }
                recyclerView.c0(!hidden);
                // A view that was not hidden but is temporarily detached is removed without
                // animation.
                if (hidden || !viewHolder.isTmpDetached()) {
                    return;
                }
                recyclerView.removeDetachedView(itemView, false);
            }
        }
    }
}
