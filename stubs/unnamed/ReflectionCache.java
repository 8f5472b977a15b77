// Stands for kotlinx.coroutines.ExecutorsKt's cached ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy, or null where it is missing.
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ReflectionCache {
    public static final Method setRemoveOnCancel = find();

    private ReflectionCache() {
    }

    private static Method find() {
        try {
            return ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (Throwable t) {
            return null;
        }
    }
}
