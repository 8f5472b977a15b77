// Stands for AbstractFuture.SynchronizedHelper in Guava: the swaps of ExecutionStore under the future's lock.
package unnamed;

public final class AtomicHelper extends ExecutionStore {
    public static final AtomicHelper HELPER = new AtomicHelper();

    @Override
    public boolean replaceEdge(TaskFuture2 future, Edge currentEdge, Edge newEdge) {
        synchronized (future) {
            if (future.listeners != currentEdge) {
                return false;
            }
            future.listeners = newEdge;
            return true;
        }
    }

    @Override
    public boolean replaceNode(ValueNode future, WaiterNode prev, WaiterNode next) {
        synchronized (future) {
            if (future.waiters != prev) {
                return false;
            }
            future.waiters = next;
            return true;
        }
    }

    @Override
    public WaiterNode getNode(TaskFuture2 future) {
        synchronized (future) {
            WaiterNode old = future.waiters;
            future.waiters = WaiterNode.TOMBSTONE;
            return old;
        }
    }

    @Override
    public void linkNodes(WaiterNode newNode, WaiterNode oldNode) {
        newNode.next = oldNode;
    }

    @Override
    public Edge getEdge(TaskFuture2 future) {
        synchronized (future) {
            Edge old = future.listeners;
            future.listeners = Edge.TOMBSTONE;
            return old;
        }
    }

    @Override
    public void assignThread(WaiterNode waiter, Thread thread) {
        waiter.waiter = thread;
    }

    @Override
    public boolean replaceValue(ValueNode future, Object anchor, Object newValue) {
        synchronized (future) {
            if (future.value != anchor) {
                return false;
            }
            future.value = newValue;
            return true;
        }
    }
}
