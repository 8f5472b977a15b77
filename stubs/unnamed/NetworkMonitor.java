// Stands for a default-network monitor: its connectivity manager, the network last seen and the callbacks told of a loss or a switch.
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkMonitor {
    public interface LostCallback {
        void onLost();
    }

    public interface ChangeCallback {
        void onChanged(Network network);
    }

    public interface Listener {
        void onNetworkChanged(Network network);
    }

    public final ConnectivityManager connectivityManager;
    public Network currentNetwork;
    public final LostCallback lostCallback;
    public final ChangeCallback changeCallback;
    public final Listener listener;

    public NetworkMonitor(ConnectivityManager connectivityManager, LostCallback lostCallback, ChangeCallback changeCallback,
            Listener listener) {
        this.connectivityManager = connectivityManager;
        this.lostCallback = lostCallback;
        this.changeCallback = changeCallback;
        this.listener = listener;
    }
}
