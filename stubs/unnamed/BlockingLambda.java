// Stands for the suspend lambda runBlocking starts (kind 2): runs the action with the coroutine's frame as its continuation.
package unnamed;

public final class BlockingLambda implements BinaryFunction {
    public final BlockingAction action;
    public final Continuation owner;
    public final Continuation completion;
    public final int kind;

    public BlockingLambda(BlockingAction action, Continuation owner, Continuation completion, int kind) {
        this.action = action;
        this.owner = owner;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return action.tryRunDirect((Continuation) continuation);
    }
}
