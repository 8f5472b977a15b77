/*
 * Abstract operations over a TaskFuture2's edge and its WaiterNode and ValueNode links: reads,
 * conditional replacements that return a boolean, linking two waiter nodes and assigning a Thread
 * to a waiter.
 */
package unnamed;

public abstract class ExecutionStore {

    public abstract boolean replaceEdge(TaskFuture2 future, Edge currentEdge, Edge newEdge);

    public abstract boolean replaceNode(ValueNode newNode, WaiterNode prev, WaiterNode next);

    public abstract WaiterNode getNode(TaskFuture2 future);

    public abstract void linkNodes(WaiterNode newNode, WaiterNode oldNode);

    public abstract Edge getEdge(TaskFuture2 future);

    public abstract void assignThread(WaiterNode waiter, Thread thread);

    public abstract boolean replaceValue(ValueNode prev, Object anchor, Object newValue);
}
