package unnamed;

/**
 * Compare-and-set style updates on UpdatableState and ListNode fields, plus plain setters for node
 * links and waiters.
 */
public abstract class NodeUpdater {

    public abstract boolean compareAndSetHead(UpdatableState state, ThreadRef expect, ThreadRef update);

    public abstract boolean compareAndSetValue(UpdatableState state, Object expect, Object update);

    public abstract boolean compareAndSetNode(UpdatableState state, ListNode expect, ListNode update);

    public abstract void setNext(ListNode state, ListNode next);

    public abstract void setWaiter(ListNode state, Thread next);
}
