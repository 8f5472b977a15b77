// Stands for the suspending action runBlocking is given: tried directly first, with the coroutine as its continuation.
package unnamed;

public interface BlockingAction {
    /** The action's result, or CoroutineSingletons.COROUTINE_SUSPENDED when it suspended. */
    Object tryRunDirect(Continuation continuation);
}
