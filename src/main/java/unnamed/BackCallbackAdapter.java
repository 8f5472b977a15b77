/*
 * Adapts the platform's predictive-back animation callback to a ServiceCallbacks target: start,
 * progress and cancel reach the target only while gate.callback is non-null, start and progress
 * wrap the BackEvent in a BackEventCompat first, and completion is always forwarded.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class BackCallbackAdapter implements OnBackAnimationCallback {
    /**
     * Only its callback field is read, once per start, progress or cancel event.
     */
    public final BackCallbackFactory33 gate;
    public final ServiceCallbacks callback;

    public BackCallbackAdapter(BackCallbackFactory33 backCallbackFactory33, ServiceCallbacks serviceCallbacks) {
        this.gate = backCallbackFactory33;
        this.callback = serviceCallbacks;
    }

    @Override // android.window.OnBackAnimationCallback
    public final void onBackCancelled() {
        if (this.gate.callback != null) {
            this.callback.cancel();
        }
    }

    @Override
    public final void onBackInvoked() {
        // This call is not gated, so completion still arrives after gate.callback has been
        // cleared.
        this.callback.invoke();
    }

    @Override // android.window.OnBackAnimationCallback
    public final void onBackProgressed(BackEvent backEvent) {
        if (this.gate.callback != null) {
            BackEventCompat backEventCompat = new BackEventCompat(backEvent);
            this.callback.progress(backEventCompat);
        }
    }

    @Override // android.window.OnBackAnimationCallback
    public final void onBackStarted(BackEvent backEvent) {
        if (this.gate.callback != null) {
            BackEventCompat backEventCompat = new BackEventCompat(backEvent);
            this.callback.start(backEventCompat);
        }
    }
}
