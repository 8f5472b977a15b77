package unnamed;

/** Response timing of one endpoint: its label, last status code, answered count, their total time (ms) and timeouts. */
public final class TimingStats {
    public final String label;
    public final String code;
    public final int count;
    public final long totalTime;
    public final int timeouts;

    public TimingStats(String label, String code, int count, long totalTime, int timeouts) {
        this.label = label;
        this.code = code;
        this.count = count;
        this.totalTime = totalTime;
        this.timeouts = timeouts;
    }
}
