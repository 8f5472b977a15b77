// Stand-in for androidx.lifecycle.LifecycleDispatcher: registers the activity callbacks once per process.
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceInitializer {
    public static final AtomicBoolean started = new AtomicBoolean(false);

    private OnceInitializer() {
    }

    /**
     * The callbacks are empty here, unlike the library's, which add a ReportFragment to each new
     * activity.
     */
    public static void init(Context context) {
        if (started.getAndSet(true)) {
            return;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityCallbacksAdapter() {
        });
    }
}
