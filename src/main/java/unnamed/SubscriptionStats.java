/*
 * Message-style record of per-subscription connection statistics: timestamps, connection, retry,
 * error, ping and drop counts, byte totals, uptime and a mode value, each exposed through a
 * getter. No method here assigns the fields, so an instance made by the no-argument constructor
 * reports zero from every getter. parseFrom builds an instance from bytes by passing the shared
 * default instance, the data and the registry to eh1.g and casting the result.
 */
package unnamed;

public final class SubscriptionStats extends eh1 {
    /**
     * Created at class load and registered in the static block below before any parseFrom call can
     * use it as the prototype.
     */
    private static final SubscriptionStats DEFAULT_INSTANCE = new SubscriptionStats();
    private int bitField0_;
    private long firstSeenMillis_;
    private long lastSeenMillis_;
    private int connectionCount_;
    private long uptimeMillis_;
    private int retryCount_;
    private long receivedBytes_;
    private int errorCount_;
    private long sentBytes_;
    private int pingCount_;
    private long pingTotalMillis_;
    private int dropCount_;
    private long lastDropMillis_;
    private int mode_;

    static {
        eh1.e(SubscriptionStats.class, DEFAULT_INSTANCE);
    }

    public static SubscriptionStats parseFrom(byte[] data, bh1 extensionRegistry) throws hh1 {
        return (SubscriptionStats) eh1.g(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object h(int methodToInvoke) {
        // The argument is shifted down by one; for example, 1 returns the byte 1, 4 a new empty
        // instance and 6 the shared default, while 2 and any value outside 1 to 6 fall to the
        // default case, whose throw null raises a NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {"", "", "", "", "", "", "", "", "", "", "", "", "",
                        ""};
                return new ph1(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SubscriptionStats();
            case 4:
                return new cj1(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final long getFirstSeenMillis() {
        return this.firstSeenMillis_;
    }

    public final long getLastSeenMillis() {
        return this.lastSeenMillis_;
    }

    public final int getConnectionCount() {
        return this.connectionCount_;
    }

    public final long getUptimeMillis() {
        return this.uptimeMillis_;
    }

    public final int getRetryCount() {
        return this.retryCount_;
    }

    public final long getReceivedBytes() {
        return this.receivedBytes_;
    }

    public final int getErrorCount() {
        return this.errorCount_;
    }

    public final long getSentBytes() {
        return this.sentBytes_;
    }

    public final int getPingCount() {
        return this.pingCount_;
    }

    public final long getPingTotalMillis() {
        return this.pingTotalMillis_;
    }

    public final int getDropCount() {
        return this.dropCount_;
    }

    public final long getLastDropMillis() {
        return this.lastDropMillis_;
    }

    public final int getMode() {
        return this.mode_;
    }
}
