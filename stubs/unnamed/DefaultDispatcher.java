// Stands for kotlinx.coroutines.Dispatchers.Default: runs blocks on a pool of one daemon thread per processor.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultDispatcher extends ResourceBase {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
    /**
     * All workers share one name here; kotlinx.coroutines numbers them (DefaultDispatcher-worker-1
     * and so on).
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), runnable -> {
        Thread thread = new Thread(runnable, "DefaultDispatcher-worker");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        pool.execute(block);
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
