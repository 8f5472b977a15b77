// Stand-in for androidx.activity.OnBackPressedCallback: a back handler that the dispatcher calls while it is enabled.
package androidx.activity;

public abstract class OnBackPressedCallback {
    public boolean enabled;
    public Runnable enabledChangedListener;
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
            enabledChangedListener.run();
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
