package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/** The active network, or null when there is none or it cannot be asked. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static Network getActiveNetwork(ConnectivityManager cm) {
        try {
            return cm.getActiveNetwork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
