/*
 * Watches touches on one view and, once a press drags out of the view's bounds, hands the rest of
 * the gesture to a popup's list. A touch down posts two delayed PendingPress runnables, and up or
 * cancel removes them. Leaving the slop-extended bounds during a move asks the subclass, through
 * onForwardingStarted, whether to start forwarding. While forwarding, each event is moved into the
 * list's coordinates and passed to it. The forwarding flag and the active pointer id carry this
 * state from one event to the next.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final float touchSlop;
    public final int tapTimeout;
    public final View v;
    public final int longPressTimeout;
    public PendingPress pendingTapRunnable;
    public PendingPress pendingLongPressRunnable;
    /**
     * Taken from the first pointer on touch down; a move looks it up again, and a pointer that is
     * gone gives index -1 and is ignored.
     */
    public int activePointerId;
    public boolean forwarding;
    public final int[] tmpLocation;
    
    public ForwardingListener(View view) {
        tmpLocation = new int[2];
        v = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        ViewConfiguration viewConfig = ViewConfiguration.get(view.getContext());
        touchSlop = (float) viewConfig.getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midway between the tap and long-press timeouts, e.g. 100 ms and 400 ms give 250 ms, so
        // this runnable fires earlier than a full long press.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }
    
    
    /**
     * Called on up, on cancel and when forwarding starts, so neither runnable fires after the
     * press is over.
     */
    public final void clearCallbacks() {
        PendingPress longPressRunnable = pendingLongPressRunnable;
        View trackedView = v;
        
        if (longPressRunnable != null) {
            trackedView.removeCallbacks(longPressRunnable);
        }
        
        PendingPress tapRunnable = pendingTapRunnable;
        if (tapRunnable != null) {
            trackedView.removeCallbacks(tapRunnable);
        }
    }
    
    public abstract PopupController getPopup();
    
    public abstract boolean onForwardingStarted();
    
    /**
     * Returns true in this form; onTouch reads a false return as the popup still being up and
     * keeps forwarding.
     */
    public boolean dismissPopup() {
        boolean shouldDismiss = true;
        PopupController popupController = getPopup();
        if (popupController != null && popupController.isShowing()) {
            popupController.dismiss();
        }
        return shouldDismiss;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean forwardingActive;
        boolean wasForwarding = forwarding;
        View targetView = v;
        
        if (wasForwarding) {
            boolean handledTouch = false;
            PopupController popup = getPopup();
            if (popup != null && popup.isShowing()) {
                PopupListView popupList = popup.getListView();
                if (popupList != null && popupList.isShown()) {
                    // Copies the event without history and moves it from this view's coordinates
                    // to screen coordinates, then to the list's. For example, the view at (100,
                    // 500), the list at (80, 200) and a touch at (10, 20) give (30, 320). The copy
                    // is recycled once the list has used it.
                    MotionEvent clonedEvent = MotionEvent.obtainNoHistory(motionEvent);
                    int[] locationArray = tmpLocation;
                    targetView.getLocationOnScreen(locationArray);
                    clonedEvent.offsetLocation(locationArray[0], locationArray[1]);
                    popupList.getLocationOnScreen(locationArray);
                    clonedEvent.offsetLocation(-locationArray[0], -locationArray[1]);
                    boolean listHandledEvent = popupList.onForwardedEvent(clonedEvent, activePointerId);
                    clonedEvent.recycle();
                    
                    int actionMasked = motionEvent.getActionMasked();
                    // Actions 1 and 3 are up and cancel: the list may handle them, but they still
                    // end forwarding.
                    boolean isUpOrCancel = (actionMasked == 1 || actionMasked == 3);
                    handledTouch = (listHandledEvent && !isUpOrCancel);
                }
            }
            // Forwarding goes on while the popup list takes the events, else until the popup is dismissed
            forwardingActive = handledTouch || !dismissPopup();
        } else {
            boolean engageForwarding = false;
            if (targetView.isEnabled()) {
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked != 2) {
                            if (actionMasked == 3) {
                                clearCallbacks();
                            }
                        } else {
                            int pointerIndex = motionEvent.findPointerIndex(activePointerId);
                            if (pointerIndex >= 0) {
                                float touchX = motionEvent.getX(pointerIndex);
                                float touchY = motionEvent.getY(pointerIndex);
                                
                                float slopBoundary = -touchSlop;
                                float rightBound = (float) (targetView.getRight() - targetView.getLeft()) + touchSlop;
                                float bottomBound = (float) (targetView.getBottom() - targetView.getTop()) + touchSlop;
                                
                                // True when the pointer leaves the view grown by touchSlop on each
                                // side; with width 200 and slop 8, x must stay in [-8, 208).
                                // Blocking parent interception keeps the rest of the gesture
                                // coming here.
                                if (!(touchX >= slopBoundary) || !(touchY >= slopBoundary) || !(touchX < rightBound) || !(touchY < bottomBound)) {
                                    clearCallbacks();
                                    targetView.getParent().requestDisallowInterceptTouchEvent(true);
                                    engageForwarding = onForwardingStarted();
                                }
                            }
                        }
                    } else {
                        clearCallbacks();
                    }
                } else {
                    // Down: remember the pointer and post both runnables; each is created once and
                    // reused for later presses.
                    activePointerId = motionEvent.getPointerId(0);
                    if (pendingTapRunnable == null) {
                        pendingTapRunnable = new PendingPress(this, 0);
                    }
                    targetView.postDelayed(pendingTapRunnable, tapTimeout);
                    if (pendingLongPressRunnable == null) {
                        pendingLongPressRunnable = new PendingPress(this, 1);
                    }
                    targetView.postDelayed(pendingLongPressRunnable, longPressTimeout);
                }
            }
            forwardingActive = engageForwarding;
            if (engageForwarding) {
                long currentTime = SystemClock.uptimeMillis();
                // A synthetic cancel (action 3) at the current time makes the view drop its own
                // pressed state, since the popup now receives the gesture.
                MotionEvent cancelEvent = MotionEvent.obtain(currentTime, currentTime, 3, 0.0f, 0.0f, 0);
                targetView.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }
        
        forwarding = forwardingActive;
        // Also consumes the event that ends forwarding, so the view does not get the tail of a
        // forwarded gesture.
        return forwardingActive || wasForwarding;
    }
    
    @Override
    public final void onViewAttachedToWindow(View view) {
    }
    
    @Override
    public final void onViewDetachedFromWindow(View view) {
        forwarding = false;
        activePointerId = -1;
        PendingPress tapRunnable = pendingTapRunnable;
        if (tapRunnable != null) {
            v.removeCallbacks(tapRunnable);
        }
    }
}
