package unnamed;

import android.view.Choreographer;
import android.view.ViewTreeObserver;

import com.dordarex.client.ui.MainActivity;

/**
 * MainActivity's first-frame hook on the decor view: at the first draw it removes itself and,
 * after that frame, runs MainActivityTask 12 (the queued start-up work and the deferred server
 * list).
 */
public final class DrawListener implements ViewTreeObserver.OnDrawListener {
    public final MainActivity activity;
    public boolean drawn;

    public DrawListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDraw() {
        if (drawn) {
            return;
        }
        drawn = true;
        StartupLogger.mark("первый кадр");
        activity.handler.post(new DispatchRunnable(activity, 24, this));
        Choreographer.getInstance().postFrameCallback(new FrameCallbackDispatcher(0, activity));
    }
}
