// Stands for the CLOSED marker of kotlinx.coroutines.internal.ConcurrentLinkedList.
package unnamed;

public final class ListMarkers {
    public static final BundleHolder CLOSED = new BundleHolder(16, "CLOSED");

    private ListMarkers() {
    }
}
