// Stand-in for androidx.activity.OnBackPressedDispatcher: hands a back press to the last added enabled callback, else to the fallback.
package androidx.activity;

import android.app.Activity;

import java.util.ArrayList;

public class OnBackPressedDispatcher {
    final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /** The callback stays until it is removed or its owner is destroyed. */
    public void addCallback(Activity owner, OnBackPressedCallback callback) {
        // Only an owner already destroyed is checked; the library also removes the callback once
        // its owner is destroyed later, which this stub never does.
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        callback.remove();
        callback.dispatcher = this;
        callbacks.add(callback);
        callback.handles.add(callback::remove);
    }

    public void a(Activity owner, OnBackPressedCallback callback) {
        addCallback(owner, callback);
    }

    public boolean hasEnabledCallbacks() {
        for (OnBackPressedCallback callback : callbacks) {
            if (callback.enabled) {
                return true;
            }
        }
        return false;
    }

    public void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            OnBackPressedCallback callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (fallback != null) {
            fallback.run();
        }
    }

    public void clear() {
        for (OnBackPressedCallback callback : new ArrayList<>(callbacks)) {
            callback.remove();
        }
    }
}
