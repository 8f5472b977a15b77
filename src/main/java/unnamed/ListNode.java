/*
 * A node of a lock-free doubly linked list whose next and prev links are volatile fields changed
 * only through atomic field updaters. A next link that holds ListMarkers.CLOSED reads as null, and
 * remove treats such a node as the end and leaves it alone. Subclasses decide when a node counts
 * as removed, and remove then joins the nearest live predecessor and successor. If either one
 * changes during that step, the search starts again.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ListNode {

    public static final AtomicReferenceFieldUpdater nextUpdater;

    public static final AtomicReferenceFieldUpdater prevUpdater;

    private volatile Object _next;

    private volatile Object _prev;

    static {
        nextUpdater = AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_next");
        prevUpdater = AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_prev");
    }

    /**
     * prev starts at the given segment and next starts null, so a fresh node looks like an end
     * node to remove until next is set.
     */
    public ListNode(LinkedSegment segment) {
        this._prev = segment;
    }

    public final void clearPrev() {
        // lazySet clears the back link with an ordered write that other threads need not see at
        // once.
        prevUpdater.lazySet(this, null);
    }

    public final ListNode getNext() {
        Object obj = nextUpdater.get(this);
        if (obj == ListMarkers.CLOSED) {
            return null;
        }
        return (ListNode) obj;
    }

    public abstract boolean isRemoved();

    // Links the nearest live neighbours of this node to each other, retrying while they change.
    public final void remove() {
        // A null or CLOSED next means this node is the end, and the end is not unlinked.
        if (getNext() == null) {
            return;
        }
        retry:
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = prevUpdater;
            ListNode listNode = (ListNode) atomicReferenceFieldUpdater.get(this);
            // Walks back past removed predecessors; it can end at null when the back chain runs
            // out.
            while (listNode != null && listNode.isRemoved()) {
                listNode = (ListNode) atomicReferenceFieldUpdater.get(listNode);
            }
            ListNode listNode3 = getNext();
            // Walks forward past removed successors and stops early at a removed node whose next
            // is already null.
            while (listNode3.isRemoved()) {
                ListNode following = listNode3.getNext();
                if (following == null) {
                    break;
                }
                listNode3 = following;
            }
            // Each pass re-reads the successor's prev, so the CAS below always compares against a
            // fresh value.
            while (true) {
                Object obj = atomicReferenceFieldUpdater.get(listNode3);
                // A successor whose prev is null keeps it null, so a node that had no back link is
                // never given one.
                ListNode newPrev = obj == null ? null : listNode;
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(listNode3, obj, newPrev)) {
                        if (listNode != null) {
                            nextUpdater.set(listNode, listNode3);
                        }
                        // If either endpoint was removed while linking, the new links may point at
                        // a dead node, so the whole search runs again.
                        if ((listNode3.isRemoved() && listNode3.getNext() != null) || (listNode != null && listNode.isRemoved())) {
                            continue retry;
                        }
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(listNode3) == obj);
            }
        }
    }
}
