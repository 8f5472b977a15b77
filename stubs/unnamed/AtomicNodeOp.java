// Stands for kotlinx.coroutines.internal.AtomicOp as a node-adding step: decides, then links or unlinks.
package unnamed;

public abstract class AtomicNodeOp {
    /** null when the step may go ahead, else the reason it may not. */
    public abstract Object prepareResult(Object affected);

    public abstract void tryUpdateNext(Object affected, Object failure);
}
