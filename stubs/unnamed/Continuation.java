// Stands for kotlin.coroutines.Continuation as this coroutine copy has it: where a suspended computation resumes.
package unnamed;

public interface Continuation {
    CoroutineContext getContext();

    /** result is the value, or a Failure holding the exception. */
    void resumeWith(Object result);
}
