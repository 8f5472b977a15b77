/*
 * Called with each tagged row and its tag, which looks up the row's profile in profilesById. The
 * latency label is then set by the first branch that matches. A running measurement animates a
 * LatencyLabel. Otherwise a positive stored latency is shown. Otherwise an id in
 * Registry.exhaustedIds gets the failed look. Otherwise the label is hidden.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.MainActivity;

import java.util.HashMap;

/**
 * Repaints the latency label of each tagged server row when the list itself is unchanged: the
 * stored latency, the waiting look while a ping runs, or nothing.
 */
public final class ServerBadgeBinder implements BinaryFunction {
    public final String pingDisplay;
    public final HomeServerList list;
    public final HashMap profilesById;

    public ServerBadgeBinder(String pingDisplay, HomeServerList list, HashMap profilesById) {
        this.pingDisplay = pingDisplay;
        this.list = list;
        this.profilesById = profilesById;
    }

    @Override
    public final Object invoke(Object row, Object tag) {
        Profile profile = (Profile) profilesById.get(tag);
        TextView latency = (TextView) ((View) row).findViewById(R.id.item_latency);
        // Rows whose tag has no profile, or that lack a latency label, are left as they are.
        if (profile == null || latency == null) {
            return null;
        }
        // The list's lock must be the MainActivity, since its ping scheduler formats every branch
        // below.
        PingController pinger = ((MainActivity) list.lock).pingScheduler;
        if (Registry.isMeasuring(profile.id)) {
            AnimatedTextUpdater.animate(latency, new LatencyLabel(pingDisplay, pinger));
        } else if (profile.latencyMs > 0L) {
            AnimatedTextUpdater.clear(latency);
            pinger.showLatency(latency, profile.latencyMs);
        } else if (Registry.exhaustedIds.contains(profile.id)) {
            AnimatedTextUpdater.clear(latency);
            pinger.showPingFailed(latency);
        } else {
            latency.setVisibility(View.GONE);
        }
        return null;
    }
}
