/*
 * Singleton executor that posts each runnable to the handler of ItemAnimatorListener.current(),
 * cast to LoadHandler.
 */
package unnamed;

import java.util.concurrent.Executor;

public enum AppThreadExecutor implements Executor {
    INSTANCE;

    AppThreadExecutor() {
    }

    @Override
    public final void execute(Runnable runnable) {
        ((LoadHandler) ItemAnimatorListener.current().handler).post(runnable);
    }
}
