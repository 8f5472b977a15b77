package unnamed;

/**
 * An interim ping value (LIVE kind "ping" with interim=true): the id is pinned to it and the
 * listeners show it while the measurement goes on.
 */
public final class InterimPingRunnable implements Runnable {
    public final String id;
    public final long latencyMs;

    public InterimPingRunnable(String id, long latencyMs) {
        this.id = id;
        this.latencyMs = latencyMs;
    }

    @Override
    public final void run() {
        Registry.pinnedIds.add(id);
        for (ProfileListener listener : Registry.listeners) {
            listener.onInterim(id, latencyMs);
        }
    }
}
