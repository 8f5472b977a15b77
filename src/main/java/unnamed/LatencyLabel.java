/*
 * Builds a latency label's text from the mode string given at construction. Bars use
 * PingController.latencyBar, and both adds a space and the localized millisecond string after
 * them. Dot returns a fixed symbol, and any other mode, unknown ones included, gives the localized
 * number alone.
 */
package unnamed;

import com.dordarex.client.R;

/**
 * Formats a latency for the display mode app.pingDisplay: number (default), bars, both or dot.
 */
public final class LatencyLabel implements LatencyFormatter {
    public final String display;
    public final PingController controller;

    public LatencyLabel(String display, PingController controller) {
        this.display = display;
        this.controller = controller;
    }

    @Override
    public final String formatLatency(long latencyMs) {
        // The number is formatted before the switch, from R.string.latency_ms; for 42 ms in both
        // mode the result is the bar string, a space, then that string filled with 42.
        String number = controller.activity.getString(R.string.latency_ms, Long.valueOf(latencyMs));
        switch (display) {
            case "bars":
                return PingController.latencyBar(latencyMs);
            case "both":
                return PingController.latencyBar(latencyMs) + " " + number;
            case "dot":
                return "\u25CF";
            default:
                return number;
        }
    }
}
