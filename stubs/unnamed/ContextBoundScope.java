// Stands for kotlinx.coroutines.internal.ContextScope: a scope over a given context.
package unnamed;

public final class ContextBoundScope implements CoroutineScope {
    public final CoroutineContext context;

    public ContextBoundScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getParentContext() {
        return context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + context + ')';
    }
}
