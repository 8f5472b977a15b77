// Stands for kotlinx.coroutines.channels.BufferedChannelKt: the segment size and the cell states of a channel.
package unnamed;

public final class SegmentConstants {
    /**
     * Fixed here; kotlinx.coroutines reads this and WAIT_ITERATIONS from system properties with
     * these defaults.
     */
    public static final int SEGMENT_SIZE = 32;
    public static final int WAIT_ITERATIONS = 10000;
    public static final BundleHolder BUFFERED = new BundleHolder(16, "BUFFERED");
    public static final BundleHolder EMPTY = new BundleHolder(16, "EMPTY");
    public static final BundleHolder DONE_WAITER = new BundleHolder(16, "DONE_WAITER");
    public static final BundleHolder BROKEN = new BundleHolder(16, "BROKEN");
    public static final BundleHolder INTERRUPTED = new BundleHolder(16, "INTERRUPTED");
    public static final BundleHolder CANCELLED_LEFT = new BundleHolder(16, "CANCELLED_LEFT");
    public static final BundleHolder CANCELLED_RIGHT = new BundleHolder(16, "CANCELLED_RIGHT");

    private SegmentConstants() {
    }
}
