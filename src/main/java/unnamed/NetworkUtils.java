/*
 * Two static wrappers, each returning ConnectivityManager.getActiveNetwork for the given manager
 * with no extra handling.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/** ConnectivityManager.getActiveNetwork (API 23) as the files call it. */
public final class NetworkUtils {
    /**
     * Private, so the class is only used statically.
     */
    private NetworkUtils() {
    }

    public static Network getActiveNetwork(ConnectivityManager cm) {
        return cm.getActiveNetwork();
    }

    public static Network activeNetwork(ConnectivityManager cm) {
        return cm.getActiveNetwork();
    }
}
