// Stands for kotlinx.coroutines.Dispatchers.IO: runs blocks on a pool of daemon threads that grows as needed.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FallbackDispatcher extends ResourceBase {
    public static final FallbackDispatcher INSTANCE = new FallbackDispatcher();
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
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
        return "Dispatchers.IO";
    }
}
