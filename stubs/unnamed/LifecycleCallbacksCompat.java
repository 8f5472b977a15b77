// Stand-in for androidx.lifecycle's Activity.registerActivityLifecycleCallbacks call (API 29 and up).
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class LifecycleCallbacksCompat {
    public static void register(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
        activity.registerActivityLifecycleCallbacks(callbacks);
    }
}
