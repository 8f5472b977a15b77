// Stands for kotlinx-coroutines-android's HandlerContext: the dispatcher that posts blocks to the main thread's handler.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainDispatcher extends ResourceBase {
    public final Handler handler;
    public final boolean invokeImmediately;

    public MainDispatcher(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
    }

    @Override
    public boolean needsDispatch() {
        return !invokeImmediately || Looper.myLooper() != handler.getLooper();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // When post fails, kotlinx also cancels the context's job, but this stub only passes the
        // block on.
        if (!handler.post(block)) {
            FallbackDispatcher.INSTANCE.dispatch(context, block);
        }
    }

    @Override
    public String toString() {
        return invokeImmediately ? "Dispatchers.Main.immediate" : "Dispatchers.Main";
    }
}
