// Stand-in for a library first-draw listener (beside DispatchRunnable, whose case 12 removes it): runs a callback once, at the view's first draw.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicReference<View> viewReference;
    private final Runnable callback;

    public FirstDrawListener(View view, Runnable callback) {
        this.viewReference = new AtomicReference<>(view);
        this.callback = callback;
    }

    @Override
    public void onDraw() {
        View view = viewReference.getAndSet(null);
        if (view == null) {
            return;
        }
        // A listener cannot be removed while the draw pass runs, so the removal is posted.
        mainHandler.post(new DispatchRunnable(view, 12, this));
        mainHandler.postAtFrontOfQueue(callback);
    }
}
