/*
 * Runs one HTTP probe as a Callable and returns a ChatTurn that pairs whether the tag is 0 with
 * WhitelistProbe.httpProbe's result for the url.
 */
package unnamed;

import android.net.Network;

import java.util.concurrent.Callable;

/** One HTTP reachability check over the network: (tag 0 = foreign, reachable). */
public final class HttpProbeTask implements Callable {
    public final Network network;
    public final String url;
    public final int tag;

    public HttpProbeTask(Network network, String url, int tag) {
        this.network = network;
        this.url = url;
        this.tag = tag;
    }

    /**
     * Any tag other than 0 gives false in the first slot.
     */
    @Override
    public final Object call() {
        return new ChatTurn(tag == 0, WhitelistProbe.httpProbe(network, url));
    }
}
