// Stand-in for material's MaterialBackOrchestrator.Api34BackCallbackDelegate: the back callback it registers also hears the gesture's start, progress and cancel.
package unnamed;

import android.window.OnBackInvokedCallback;

public class BackCallbackFactory33 extends BackCallbackHolder {
    @Override
    public OnBackInvokedCallback createCallback(ServiceCallbacks callbacks) {
        return new BackCallbackAdapter(this, callbacks);
    }
}
