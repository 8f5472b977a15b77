package unnamed;

/** Turns a latency into the label's text (LatencyLabel, by the display mode). */
public interface LatencyFormatter {
    String formatLatency(long latencyMs);
}
