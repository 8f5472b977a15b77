package unnamed;

import android.widget.TextView;

/**
 * PingController's listener in Registry.listeners: a final ping result ends the measurement and
 * paints the row's latency (or the failure); an interim value is painted while measuring goes on.
 */
public final class ProfileListener {
    public final PingController controller;

    public ProfileListener(PingController controller) {
        this.controller = controller;
    }

    public final void onProfileChanged(String id, long latencyMs) {
        Registry.lastPingTimes.remove(id);
        TextView view = controller.findLatencyView(id);
        if (view == null) {
            return;
        }
        AnimatedTextUpdater.clear(view);
        if (latencyMs > 0L) {
            controller.showLatency(view, latencyMs);
        } else {
            controller.showPingFailed(view);
        }
    }

    public final void onInterim(String id, long latencyMs) {
        TextView view = controller.findLatencyView(id);
        if (view != null) {
            controller.showLatency(view, latencyMs);
        }
    }
}
