package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves a VELUM front host to one address, through the device's network outside the tunnel
 * when there is one; IPv4 is preferred.
 */
public final class FrontDnsResolver {

    public static String resolveHost(Context context, String host) throws UnknownHostException {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        Network network = cm != null ? cm.getActiveNetwork() : null;
        InetAddress[] all = network != null ? network.getAllByName(host) : InetAddress.getAllByName(host);
        for (InetAddress address : all) {
            if (address instanceof Inet4Address) {
                return address.getHostAddress();
            }
        }
        return all[0].getHostAddress();
    }
}
