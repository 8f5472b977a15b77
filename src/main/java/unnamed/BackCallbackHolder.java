/*
 * Keeps at most one back-gesture callback registered with a view's OnBackInvokedDispatcher.
 * registerCallback creates the callback and registers it. unregisterCallback removes it and clears
 * the field, so a later register can add a new one. While the field is set, further register calls
 * do nothing.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackHolder {

    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(ServiceCallbacks callbacks) {
        Objects.requireNonNull(callbacks);
        return new CallbackAdapter(1, callbacks);
    }

    public void registerCallback(ServiceCallbacks callbacks,
                                 View contentView, boolean isModal) {

        // An already registered callback blocks a second registration, so the dispatcher never
        // holds two from this holder.
        if (callback != null) return;

        OnBackInvokedDispatcher dispatcher = contentView.findOnBackInvokedDispatcher();
        // With no dispatcher the field stays null and nothing is registered.
        if (dispatcher == null) return;

        callback = createCallback(callbacks);
        // Modal content uses overlay priority so its callback receives back events before
        // default-priority callbacks.
        dispatcher.registerOnBackInvokedCallback(
                isModal ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                callback
        );
    }

    public void unregisterCallback(View contentView) {
        OnBackInvokedDispatcher dispatcher = contentView.findOnBackInvokedDispatcher();
        if (dispatcher == null) return;

        dispatcher.unregisterOnBackInvokedCallback(callback);
        callback = null;
    }
}
