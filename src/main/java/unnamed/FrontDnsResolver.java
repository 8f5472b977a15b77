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

    /** Throws UnknownHostException unchecked, as the Kotlin callers expect. */
    public static String resolveHost(Context context, String host) {
        try {
            return resolve(context, host);
        } catch (UnknownHostException e) {
            throw FrontDnsResolver.<RuntimeException>unchecked(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T unchecked(Throwable e) throws T {
        throw (T) e;
    }

    private static String resolve(Context context, String host) throws UnknownHostException {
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
