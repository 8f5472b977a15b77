// Stand-in for androidx.activity.OnBackPressedCallback: a back handler that the dispatcher calls while it is enabled.
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AnimationHandle;
import unnamed.Provider;

public abstract class OnBackPressedCallback {
    public boolean enabled;
    public Provider enabledChangedListener;
    OnBackPressedDispatcher dispatcher;
    /** The cancellables: the dispatcher adds one per registration; cancelling it removes this callback. */
    public final CopyOnWriteArrayList<AnimationHandle> handles = new CopyOnWriteArrayList<>();

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabledChangedListener != null) {
            enabledChangedListener.invoke();
        }
    }

    public final void remove() {
        handles.clear();
        if (dispatcher != null) {
            dispatcher.callbacks.remove(this);
            dispatcher = null;
        }
    }

    public abstract void handleOnBackPressed();
}
