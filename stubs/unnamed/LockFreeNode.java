// Stands for kotlinx.coroutines.internal.LockFreeLinkedListNode: a node of a circular doubly linked list (here linked under the head's lock).
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeNode {
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_next");
    private volatile Object _next = this;
    public volatile LockFreeNode prev = this;
    public volatile boolean removed;

    public final LockFreeNode getNextNode() {
        return (LockFreeNode) _next;
    }

    /** Links this node in before next, once the node before it already points here. */
    public final void finishAdd(LockFreeNode next) {
        LockFreeNode before = next.prev;
        _next = next;
        prev = before;
        next.prev = this;
    }

    public boolean isDirty() {
        return removed;
    }

    /** Unlinks this node from its list; false if it was already removed. */
    public boolean remove() {
        LockFreeNode before = prev;
        synchronized (BaseSnapshot.LOCK) {
            if (removed || before == this) {
                return false;
            }
            LockFreeNode after = getNextNode();
            nextUpdater.set(before, after);
            after.prev = before;
            removed = true;
            return true;
        }
    }
}
