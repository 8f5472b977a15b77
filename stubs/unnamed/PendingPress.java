// Stand-in for androidx.appcompat.widget.ForwardingListener's DisallowIntercept (kind 0) and TriggerLongPress (kind 1) runnables.
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class PendingPress implements Runnable {
    public final ForwardingListener listener;
    public final int kind;

    public PendingPress(ForwardingListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        View source = listener.v;
        if (kind == 0) {
            ViewParent parent = source.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return;
        }
        // A long press on a view that is not long-clickable starts forwarding to the popup.
        listener.clearCallbacks();
        if (!source.isEnabled() || source.isLongClickable() || !listener.onForwardingStarted()) {
            return;
        }
        source.getParent().requestDisallowInterceptTouchEvent(true);
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        source.onTouchEvent(cancel);
        cancel.recycle();
        listener.forwarding = true;
    }
}
