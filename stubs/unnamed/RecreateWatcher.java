// Stand-in for androidx.core.app.ActivityRecreator.LifecycleCheckCallbacks: watches the recreated activity and queues its stop when the relaunch skipped it.
package unnamed;

import android.app.Activity;

public final class RecreateWatcher extends ActivityCallbacksAdapter {
    public Object currentlyRecreatingToken;
    private Activity activity;
    private boolean started;
    private boolean destroyed;
    private boolean stopQueued;

    public RecreateWatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity a) {
        if (activity == a) {
            started = true;
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (destroyed && !stopQueued && !started && RecreateHooks.queueOnStop(currentlyRecreatingToken, a)) {
            stopQueued = true;
            currentlyRecreatingToken = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            activity = null;
            destroyed = true;
        }
    }
}
