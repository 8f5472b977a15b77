/*
 * Continuation wrapper that, on resume, restores a thread context saved in a thread-local and then
 * resumes the delegate under the delegate's own thread context. setContext records a context and
 * its old state, afterResume consumes that record, and wasContextUsed reports whether the record
 * was already consumed and clears it.
 */
package unnamed;

public final class ThreadLocalContextElement extends ResultContinuation {
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal contextHolder = new ThreadLocal();

    public ThreadLocalContextElement(CoroutineContext coroutineContext, ContinuationImpl continuation) {
        // ContextKey.KEY is added only when absent, so it is never duplicated.
        super(continuation, coroutineContext.get(ContextKey.KEY) == null ? coroutineContext.plus(ContextKey.KEY) : coroutineContext);
        CoroutineContext context = continuation.context;
        context.getClass();
        // Without a ResourceBase element, the context is applied and immediately restored to
        // capture the old state, which is saved for afterResume.
        if (!(context.get(ResourceBase.COMPANION) instanceof ResourceBase)) {
            Object oldState = ThreadContext.updateThreadContext(coroutineContext, null);
            ThreadContext.restoreThreadContext(coroutineContext, oldState);
            setContext(coroutineContext, oldState);
        }
    }

    public final boolean wasContextUsed() {
        // Returns false only when a context was recorded and has since been cleared; the entry is
        // removed either way.
        boolean cleared = this.threadLocalIsSet && this.contextHolder.get() == null;
        this.contextHolder.remove();
        return !cleared;
    }

    public final void setContext(CoroutineContext coroutineContext, Object state) {
        this.threadLocalIsSet = true;
        this.contextHolder.set(new ChatTurn(coroutineContext, state));
    }

    @Override
    public final void afterResume(Object result) {
        if (this.threadLocalIsSet) {
            ChatTurn chatTurn = (ChatTurn) this.contextHolder.get();
            if (chatTurn != null) {
                ThreadContext.restoreThreadContext((CoroutineContext) chatTurn.first, chatTurn.second);
            }
            this.contextHolder.remove();
        }
        Object state = ResultWrapper.toState(result);
        Continuation continuation = this.delegate;
        CoroutineContext context = continuation.getContext();
        ThreadLocalContextElement undispatched = null;
        Object oldState = ThreadContext.updateThreadContext(context, null);
        if (oldState != ThreadContext.UNDEFINED) {
            undispatched = UndispatchedUtils.enterUndispatched(continuation, context, oldState);
        }
        try {
            this.delegate.resumeWith(state);
        } finally {
            // The context is restored unless an undispatched element reports that its saved record
            // was already consumed.
            if (undispatched == null || undispatched.wasContextUsed()) {
                ThreadContext.restoreThreadContext(context, oldState);
            }
        }
    }
}
