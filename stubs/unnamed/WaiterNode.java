// Stands for AbstractFuture.Waiter in Guava: a thread blocked in get(), in a linked stack.
package unnamed;

public final class WaiterNode {
    public static final WaiterNode TOMBSTONE = new WaiterNode(false);
    public volatile Thread waiter;
    public volatile WaiterNode next;

    public WaiterNode(boolean current) {
        if (current) {
            AtomicHelper.HELPER.assignThread(this, Thread.currentThread());
        }
    }
}
