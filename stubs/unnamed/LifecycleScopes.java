// Stand-in for androidx.lifecycle's lifecycleScope: a coroutine scope on the main thread that ends when the activity is destroyed.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;

public abstract class LifecycleScopes {
    public static CoroutineScope scopeOf(FragmentActivity activity) {
        if (activity.lifecycleScope == null) {
            Handler main = new Handler(Looper.getMainLooper());
            activity.lifecycleScope = CoroutineScopeKt.CoroutineScope(
                    SupervisorKt.SupervisorJob(null).plus(ExecutorsKt.from(main::post)));
            if (activity.isDestroyed()) {
                CoroutineScopeKt.cancel(activity.lifecycleScope, null);
            }
        }
        return activity.lifecycleScope;
    }
}
