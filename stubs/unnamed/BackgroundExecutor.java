// Stands for kotlin.concurrent.ThreadsKt.thread (started, not daemon, named) under the name the app's files call.
package unnamed;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

public final class BackgroundExecutor {
    private BackgroundExecutor() {}

    /** Starts block on a new thread called name; mask is thread's default-argument mask. */
    public static Thread execute(String name, Function0 block, int mask) {
        return ThreadsKt.thread(true, false, null, name, -1, block);
    }

    public static Thread execute(String name, Runnable block, int mask) {
        return execute(name, () -> {
            block.run();
            return Unit.INSTANCE;
        }, mask);
    }

    public static Thread start(String name, Function0 block, int mask) { return execute(name, block, mask); }
    public static Thread submit(String name, Function0 block, int mask) { return execute(name, block, mask); }
    public static Thread runInThread(String name, Function0 block, int mask) { return execute(name, block, mask); }
}
