// Stand-in for androidx.activity.OnBackPressedCallback: a back handler that the dispatcher calls while it is enabled.
package androidx.activity;

import unnamed.Provider;

public abstract class OnBackPressedCallback {
    public boolean enabled;
    public Provider enabledChangedListener;
    OnBackPressedDispatcher dispatcher;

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
        if (dispatcher != null) {
            dispatcher.callbacks.remove(this);
            dispatcher = null;
        }
    }

    public abstract void handleOnBackPressed();
}
