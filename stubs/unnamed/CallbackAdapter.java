// Stand-in for the platform back callbacks androidx makes from a lambda (OnBackPressedDispatcher.Api33Impl): a back gesture runs the target.
package unnamed;

import android.window.OnBackInvokedCallback;

public class CallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBackInvoked() {
        ((Runnable) target).run();
    }
}
