// Stands for kotlinx.coroutines.channels.BufferedChannel: the send and receive counters its segments wait on.
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public class SegmentedChannel {
    public static final AtomicLongFieldUpdater sendersUpdater = AtomicLongFieldUpdater.newUpdater(SegmentedChannel.class, "sendersAndCloseStatus");
    public static final AtomicLongFieldUpdater receiversUpdater = AtomicLongFieldUpdater.newUpdater(SegmentedChannel.class, "receivers");
    private volatile long sendersAndCloseStatus;
    private volatile long receivers;

    /** The top bits of the senders counter hold the close status. */
    public boolean isClosed() {
        return (sendersUpdater.get(this) >>> 60) != 0;
    }
}
