// Stands for kotlinx.coroutines.CoroutineContextKt.updateUndispatchedCompletion: finds the undispatched coroutine up a frame's callers and has it keep the thread context.
package unnamed;

public final class UndispatchedUtils {
    private UndispatchedUtils() {
    }

    public static ThreadLocalContextElement enterUndispatched(Continuation continuation, CoroutineContext context, Object oldState) {
        if (!(continuation instanceof CoroutineFrame) || context.get(ContextKey.KEY) == null) {
            return null;
        }
        CoroutineFrame frame = (CoroutineFrame) continuation;
        while (frame != null && !(frame instanceof ThreadLocalContextElement)) {
            frame = frame.e();
        }
        ThreadLocalContextElement undispatched = (ThreadLocalContextElement) frame;
        if (undispatched != null) {
            undispatched.setContext(context, oldState);
        }
        return undispatched;
    }
}
