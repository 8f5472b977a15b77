package unnamed;

/** Hands each engine log line to its listener. */
public final class LogCallback {
    public final Listener listener;

    public LogCallback(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEngineLog(String line);
    }
}
