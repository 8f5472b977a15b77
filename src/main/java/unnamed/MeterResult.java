package unnamed;

/** One server's meter:run answer: reachable, its time in ms (-1 when not), and why not. */
public final class MeterResult {
    public final boolean ok;
    public final long ms;
    public final String why;

    public MeterResult(boolean ok, long ms, String why) {
        this.ok = ok;
        this.ms = ms;
        this.why = why;
    }
}
