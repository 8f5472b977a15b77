// Stands for kotlinx-coroutines-android's HandlerDispatcherKt.asHandler: an asynchronous handler on a looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class LooperDispatchers {
    private LooperDispatchers() {
    }

    public static Handler forLooper(Looper looper) {
        return Handler.createAsync(looper);
    }
}
