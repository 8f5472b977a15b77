/*
 * Run as a Callable, for example on an executor, so the blocking connect stays off the caller's
 * thread. call makes one WhitelistProbe socket check to host and port over the given network. The
 * result comes back in a ChatTurn whose first value is true only for tag 0.
 */
package unnamed;

import android.net.Network;

import java.util.concurrent.Callable;

/** One TCP connect check over the network: (tag 0 = foreign, reachable). */
public final class SocketProbeTask implements Callable {
    public final Network network;
    public final String host;
    public final int port;
    public final int tag;

    public SocketProbeTask(Network network, String host, int port, int tag) {
        this.network = network;
        this.host = host;
        this.port = port;
        this.tag = tag;
    }

    @Override
    public final Object call() {
        return new ChatTurn(tag == 0, WhitelistProbe.canConnectSocket(network, host, port));
    }
}
