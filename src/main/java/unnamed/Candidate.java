package unnamed;

/**
 * A server as the live snapshot names it (the hero row, the chosen route): ping state key, flag,
 * name, latency, id and the VELUM mark.
 */
public final class Candidate {
    public final String pingState;
    public final String country;
    public final String name;
    public final long latencyMs;
    public final String id;
    public final boolean velum;

    public Candidate(String pingState, String country, String name, long latencyMs, String id, boolean velum) {
        this.pingState = pingState;
        this.country = country;
        this.name = name;
        this.latencyMs = latencyMs;
        this.id = id;
        this.velum = velum;
    }
}
