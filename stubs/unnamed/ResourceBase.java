// Stands for kotlinx.coroutines.CoroutineDispatcher as this coroutine copy has it: the context element that runs resumed coroutines.
package unnamed;

public abstract class ResourceBase implements ContextEntry {
    /** The key of the dispatcher (ContinuationInterceptor.Key). */
    public static final Wrapper COMPANION = new Wrapper() {
        @Override
        public String toString() {
            return "ContinuationInterceptor";
        }
    };

    @Override
    public Wrapper getKey() {
        return COMPANION;
    }

    /** Whether a resumed coroutine must be handed to dispatch rather than run on the calling thread. */
    public boolean needsDispatch() {
        return true;
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(this));
    }
}
