// Stands for androidx.core's FontRequestWorker statics: the lock and the replies waiting on each font request id.
package unnamed;

public final class CallbackRegistry {
    public static final Object lock = new Object();
    public static final FlagMap listeners = new FlagMap(0);

    private CallbackRegistry() {
    }
}
