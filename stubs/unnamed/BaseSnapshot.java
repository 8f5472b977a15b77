// Stands for kotlinx.coroutines.internal.LockFreeLinkedListHead: the head of a node list, adding nodes only while a condition holds.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BaseSnapshot extends LockFreeNode {
    /** Guards every change to the lists' links. */
    public static final Object LOCK = new Object();

    @Override
    public boolean isDirty() {
        return false;
    }

    /** Adds node at the end while job is still in state expected; returns whether it was added. */
    public final boolean addLastIf(JobCallback node, JobImpl job, Stateful expected) {
        synchronized (LOCK) {
            LockFreeNode tail = prev;
            JobSelectNode op = new JobSelectNode(node, job, expected);
            op.nextNode = this;
            LockFreeNode.nextUpdater.set(tail, op);
            Object failure = op.prepareResult(tail);
            op.tryUpdateNext(tail, failure);
            return failure == null;
        }
    }

    /** The nodes in the order they were added. */
    public final List<LockFreeNode> nodes() {
        List<LockFreeNode> result = new ArrayList<>();
        synchronized (LOCK) {
            for (LockFreeNode node = getNextNode(); node != this; node = node.getNextNode()) {
                result.add(node);
            }
        }
        return result;
    }
}
