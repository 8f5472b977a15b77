/*
 * Recreates an activity or starts a feature download, depending on the type fixed at construction.
 * Type 0 uses the platform recreate on API 28 and up. Below 28 it wraps the relaunch with
 * reflection hooks held in RecreateHooks: it registers a RecreateWatcher for lifecycle callbacks
 * and posts tasks to RecreateHooks.mainHandler before and after the relaunch. Any other type
 * launches a FeatureDownloader on TierManager's scope when a probe request is set, then shows a
 * downloading toast.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.dordarex.client.R;

import java.lang.reflect.Method;

public final class ActivityTask implements Runnable {
    public final int type;
    public final Activity activity;

    public ActivityTask(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Activity activity = this.activity;
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = RecreateHooks.mainHandler;
                Method relaunchMethod = RecreateHooks.relaunchMethod;
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 the plain recreate is used and none of the hooks are read.
                if (sdk >= 28) {
                    activity.recreate();
                    return;
                }
                // On API 26 and 27 the activity thread's relaunch method is invoked directly, so
                // it must have been found. Below 26 the hooks only wrap an ordinary recreate,
                // which needs just one of the two stop hooks.
                boolean relaunchDirectly = sdk == 26 || sdk == 27;
                // Any missing hook or failure below ends in a plain recreate.
                if ((!relaunchDirectly || relaunchMethod != null)
                        && (RecreateHooks.stopHook != null || RecreateHooks.stopHookFallback != null)) {
                    try {
                        // Token and thread are read reflectively from the activity. If either is
                        // null, control skips to the plain recreate at the end.
                        Object token = RecreateHooks.tokenField.get(activity);
                        if (token != null) {
                            Object thread = RecreateHooks.threadField.get(activity);
                            if (thread != null) {
                                Application application = activity.getApplication();
                                // The watcher is registered before the relaunch so its callbacks
                                // see the events that follow. The type 2 task posted next carries
                                // it together with the token.
                                RecreateWatcher watcher = new RecreateWatcher(activity);
                                application.registerActivityLifecycleCallbacks(watcher);
                                handler.post(new RunnableTask(watcher, 2, token));
                                try {
                                    if (relaunchDirectly) {
                                        relaunchMethod.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Sitting in finally, the type 3 task with the application and
                                    // watcher is queued whether or not the relaunch throws.
                                    handler.post(new RunnableTask(application, 3, watcher));
                                }
                                return;
                            }
                        }
                    } catch (Throwable e) {
                        // handled by the plain recreate below
                    }
                }
                activity.recreate();
                return;
            }
            default: {
                Activity activity = this.activity;
                ValueLoader valueLoader = new ValueLoader(2);
                TierRequest request = TierManager.probeSet;
                // The download starts only when TierManager.probeSet holds a request, and status
                // becomes DOWNLOADING before the launch. The toast shows in both cases.
                if (request != null) {
                    TierManager.status = DownloadState.DOWNLOADING;
                    CoroutineBuilders.launch(TierManager.scope, null, new FeatureDownloader(request, valueLoader, null, 1), 3);
                }
                Toast.makeText(activity, R.string.nano_downloading, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
