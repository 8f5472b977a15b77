// Stands for kotlin.concurrent.ThreadsKt.thread (started, not daemon, named) under the name the app's files call.
package unnamed;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;

public final class BackgroundExecutor {
    private BackgroundExecutor() {}

    /** Starts block on a new thread called name; mask is thread's default-argument mask. */
    public static Thread execute(String name, Runnable block, int mask) {
        return ThreadsKt.thread(true, false, null, name, -1, () -> {
            block.run();
            return Unit.INSTANCE;
        });
    }

    public static Thread start(String name, Runnable block, int mask) { return execute(name, block, mask); }
    public static Thread submit(String name, Runnable block, int mask) { return execute(name, block, mask); }
    public static Thread runInThread(String name, Runnable block, int mask) { return execute(name, block, mask); }
}
