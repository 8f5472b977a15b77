package unnamed;

/**
 * What a transport backend is made with: the application context and the two clocks (uptime
 * and wall time). Other uses of the name add their own members.
 */
public final class Dependencies {
    public Object context;
    public Object uptimeClock;
    public Object wallClock;
}
