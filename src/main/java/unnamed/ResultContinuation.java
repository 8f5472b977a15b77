/*
 * Coroutine that forwards its outcome to a wrapped continuation. afterCompletion converts the
 * result with ResultWrapper.toState and dispatches it to the intercepted delegate. afterResume
 * instead calls resumeWith on the delegate directly, within the same call. e() exposes the
 * delegate when it is a CoroutineFrame and returns null otherwise, and L() always returns true.
 */
package unnamed;

public class ResultContinuation extends AbstractCoroutine implements CoroutineFrame {
    public final Continuation delegate;

    @Override // unnamed.AbstractCoroutine
    public final boolean L() {
        return true;
    }

    public ResultContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(coroutineContext, true);
        this.delegate = continuation;
    }

    @Override // unnamed.CoroutineFrame
    public final CoroutineFrame e() {
        Continuation continuation = this.delegate;
        if (continuation instanceof CoroutineFrame) {
            return (CoroutineFrame) continuation;
        }
        return null;
    }

    @Override // unnamed.AbstractCoroutine
    public void afterCompletion(Object obj) {
        DispatchedResume.dispatchResume(IntrinsicsJvm.intercepted(this.delegate), ResultWrapper.toState(obj));
    }

    @Override // unnamed.AbstractCoroutine
    public void afterResume(Object obj) {
        this.delegate.resumeWith(ResultWrapper.toState(obj));
    }
}
