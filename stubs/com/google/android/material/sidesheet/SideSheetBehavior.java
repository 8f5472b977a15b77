// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior: places its sheet view at the right edge of a CoordinatorLayout, expanded (shown) or hidden, sliding it there.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

import unnamed.SheetCallbackHolder;
import unnamed.SheetMarginDelegate;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    public final SheetMarginDelegate a = new SheetMarginDelegate();
    /** state */
    public int h = STATE_HIDDEN;
    /** slides the sheet; made on the first layout */
    public SheetCallbackHolder i;
    public WeakReference<V> viewRef;
    public int parentWidth;

    public int getState() {
        return h;
    }

    public void setState(int state) {
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == STATE_DRAGGING ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }
        V view = viewRef == null ? null : viewRef.get();
        if (view == null || !view.isLaidOut() || i == null) {
            w(state);
            return;
        }
        if (i.smoothSlideViewTo(view, leftFor(view, state), view.getTop())) {
            w(STATE_SETTLING);
            settle(view, state);
        } else {
            w(state);
        }
    }

    private void settle(V view, int target) {
        view.postOnAnimation(() -> {
            if (i.continueSettling()) {
                settle(view, target);
            } else if (h == STATE_SETTLING) {
                w(target);
            }
        });
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child) {
        viewRef = new WeakReference<>(child);
        parentWidth = parent.getWidth();
        if (i == null) {
            i = new SheetCallbackHolder(parent);
        }
        if (h != STATE_SETTLING) {
            child.offsetLeftAndRight(leftFor(child, h) - child.getLeft());
        }
        return true;
    }

    /** Sets the state; a hidden sheet is not shown. */
    public void w(int state) {
        if (h == state) {
            return;
        }
        h = state;
        V view = viewRef == null ? null : viewRef.get();
        if (view != null) {
            view.setVisibility(state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The sheet is always placed against the right edge; the library can also lay it against the
     * left edge when the sheet's layout gravity asks for that.
     */
    private int leftFor(View child, int state) {
        return state == STATE_HIDDEN ? parentWidth : parentWidth - child.getWidth();
    }
}
