package unnamed;

/**
 * How one server ("s") with its protocol ("p") did on a network: timed connects and their total
 * milliseconds, and connects with no answer.
 */
public final class UsageStat {
    public final String server;
    public final String protocol;
    public int timedCount;
    public int untimedCount;
    public long totalMs;

    public UsageStat(String server, String protocol) {
        this.server = server;
        this.protocol = protocol;
    }
}
