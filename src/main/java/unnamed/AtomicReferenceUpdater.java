/*
 * Provides compare-and-set for the head, value and tail fields of an UpdatableState by locking the
 * receiver, comparing the current field with the expected value by reference identity, and writing
 * the update only on a match. This stays atomic only against other code that locks the same
 * receiver.
 */
package unnamed;

public final class AtomicReferenceUpdater extends NodeUpdater {
    @Override
    public boolean compareAndSetHead(UpdatableState receiver, ThreadRef newState, ThreadRef update) {
        synchronized (receiver) {
            if (receiver.head != newState) {
                return false;
            }
            receiver.head = update;
            return true;
        }
    }

    @Override
    public boolean compareAndSetValue(UpdatableState receiver, Object newValue, Object update) {
        synchronized (receiver) {
            if (receiver.value != newValue) {
                return false;
            }
            receiver.value = update;
            return true;
        }
    }

    @Override
    public boolean compareAndSetNode(UpdatableState receiver, WaiterNode newChild, WaiterNode update) {
        synchronized (receiver) {
            if (receiver.tail != newChild) {
                return false;
            }
            receiver.tail = update;
            return true;
        }
    }

    /**
     * Writes directly without taking the node's monitor, unlike the three compare-and-set methods.
     */
    @Override
    public void setNext(WaiterNode receiver, WaiterNode newNext) {
        receiver.next = newNext;
    }

    @Override
    public void setWaiter(WaiterNode receiver, Thread newWaiter) {
        receiver.waiter = newWaiter;
    }
}
