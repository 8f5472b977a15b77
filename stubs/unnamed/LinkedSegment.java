// Stands for kotlinx.coroutines.internal.Segment: a list node of fixed-size cells that leaves the list once every cell is cleaned.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class LinkedSegment extends ListNode {
    public final long segmentId;
    public final AtomicInteger cleaned;

    public LinkedSegment(long id, LinkedSegment prev, int pointers) {
        super(prev);
        this.segmentId = id;
        this.cleaned = new AtomicInteger(pointers << 16);
    }

    public abstract int segmentSize();

    public abstract void cancelSlot(int slot, CoroutineContext context);

    @Override
    public boolean isRemoved() {
        return cleaned.get() == segmentSize() && getNext() != null;
    }

    /** Counts one more cleaned cell and unlinks the segment when all of them are. */
    public final void removeIfEmpty() {
        if (cleaned.incrementAndGet() == segmentSize()) {
            remove();
        }
    }
}
