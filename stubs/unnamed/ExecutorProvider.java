// Stand-in for androidx.core.content.ContextCompat.getMainExecutor.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class ExecutorProvider {
    public static Executor getExecutor(Context context) {
        // No pre-API-28 fallback, unlike ContextCompat.
        return context.getMainExecutor();
    }
}
