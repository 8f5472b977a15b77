package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.dordarex.client.ui.MainActivity;

/**
 * Default-network callbacks. Kind 0 (MainActivity's network watcher): when the default network
 * changes, the watcher is marked and the screen refreshed (UiStateTask 3 re-picks the smart server).
 */
public final class NetworkWatchCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final VpnModeController watcher;
    public Network last;

    public NetworkWatchCallback(int kind, VpnModeController watcher) {
        this.kind = kind;
        this.watcher = watcher;
    }

    @Override
    public final void onAvailable(Network network) {
        Network previous = last;
        last = network;
        if (previous != null && !previous.equals(network)) {
            changed();
        }
    }

    @Override
    public final void onLost(Network network) {
        if (network.equals(last)) {
            last = null;
            changed();
        }
    }

    public final void changed() {
        MainActivity activity = (MainActivity) watcher.host;
        watcher.attached = true;
        activity.handler.post(new UiStateTask(false, activity));
    }
}
