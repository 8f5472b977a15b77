// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior: places its sheet view at the bottom of a CoordinatorLayout as collapsed (peeking), expanded or hidden, and tells its callbacks.
package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ChildLayoutParams;
import unnamed.SheetCallback;
import unnamed.SheetCallbackHolder;
import unnamed.ShapeBackground;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    /** fitToContents */
    public boolean b = true;
    /** peekHeight; 0 or less means half the parent */
    public int e;
    /** the sheet's background shape, when it has one */
    public ShapeBackground i;
    /** hideable, skipCollapsed */
    public boolean I, J;
    /** state */
    public int L = STATE_COLLAPSED;
    /** slides the sheet while it settles; null while no slide is under way */
    public SheetCallbackHolder M;
    public final ArrayList<SheetCallback> W = new ArrayList<>();
    /** gesture inset bottom, inset bottom, inset top */
    public int m, v, w;
    /** padding bottom/left/right and margin left/right/top follow the system window insets */
    public boolean o, p, q, s, t, u;
    public WeakReference<V> viewRef;
    public int parentHeight;

    public static BottomSheetBehavior A(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof ChildLayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((ChildLayoutParams) lp).behavior;
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior) behavior;
    }

    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        return A(view);
    }

    public int getState() {
        return L;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        J = skipCollapsed;
    }

    public void setHideable(boolean hideable) {
        I = hideable;
        if (!hideable && L == STATE_HIDDEN) {
            setState(STATE_COLLAPSED);
        }
    }

    public boolean isHideable() {
        return I;
    }

    public void setPeekHeight(int peekHeight) {
        e = peekHeight;
        O();
    }

    public void addBottomSheetCallback(SheetCallback callback) {
        if (!W.contains(callback)) {
            W.add(callback);
        }
    }

    public void removeBottomSheetCallback(SheetCallback callback) {
        W.remove(callback);
    }

    public void setState(int state) {
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == STATE_DRAGGING ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }
        if (state == STATE_HIDDEN && !I) {
            return;
        }
        if (state == STATE_COLLAPSED && J && L != STATE_HIDDEN) {
            state = STATE_EXPANDED;
        }
        V view = viewRef == null ? null : viewRef.get();
        if (view == null || !view.isLaidOut()) {
            I(state);
            return;
        }
        K(view, state, false);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child) {
        viewRef = new WeakReference<>(child);
        parentHeight = parent.getHeight();
        child.offsetTopAndBottom(topFor(child, L) - child.getTop());
        for (int i = 0; i < W.size(); i++) {
            W.get(i).onSettled(child);
        }
        return true;
    }

    /** Moves the sheet to the top offset of the state and makes that the state. */
    public void K(View child, int state, boolean isReleasing) {
        int top = topFor(child, state);
        if (child.getTop() != top) {
            child.offsetTopAndBottom(top - child.getTop());
            for (int i = 0; i < W.size(); i++) {
                W.get(i).onSlide(child);
            }
        }
        I(state);
    }

    /** Sets the state and tells the callbacks. */
    public void I(int state) {
        if (L == state) {
            return;
        }
        L = state;
        V view = viewRef == null ? null : viewRef.get();
        if (view == null) {
            return;
        }
        view.setImportantForAccessibility(state == STATE_HIDDEN ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        for (int i = 0; i < W.size(); i++) {
            W.get(i).onStateChanged(view, state);
        }
    }

    /** Re-places a collapsed sheet after its peek height or insets changed. */
    public void O() {
        V view = viewRef == null ? null : viewRef.get();
        if (view != null && view.isLaidOut() && L == STATE_COLLAPSED) {
            K(view, STATE_COLLAPSED, false);
        }
    }

    private int topFor(View child, int state) {
        int height = parentHeight;
        ViewParent parent = child.getParent();
        if (parent instanceof View && ((View) parent).getHeight() > 0) {
            height = ((View) parent).getHeight();
        }
        int expanded = Math.max(0, height - child.getHeight());
        switch (state) {
            case STATE_EXPANDED:
                return expanded;
            case STATE_HALF_EXPANDED:
                return Math.max(expanded, height / 2);
            case STATE_HIDDEN:
                return height;
            default:
                // A peek height of 0 or less gives half the parent here, so a parent of 1000 and a
                // sheet of 800 with no inset put the top at max(200, 500) = 500; the library
                // treats its auto value as a peek worked out from the parent's width with a
                // minimum height.
                int peek = e > 0 ? e : height / 2;
                return Math.max(expanded, height - peek - m);
        }
    }
}
