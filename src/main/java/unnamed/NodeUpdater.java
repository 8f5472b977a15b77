package unnamed;

/**
 * Compare-and-set style updates on UpdatableState and WaiterNode fields, plus plain setters for node
 * links and waiters.
 */
public abstract class NodeUpdater {

    public abstract boolean compareAndSetHead(UpdatableState state, ThreadRef expect, ThreadRef update);

    public abstract boolean compareAndSetValue(UpdatableState state, Object expect, Object update);

    public abstract boolean compareAndSetNode(UpdatableState state, WaiterNode expect, WaiterNode update);

    public abstract void setNext(WaiterNode state, WaiterNode next);

    public abstract void setWaiter(WaiterNode state, Thread next);
}
