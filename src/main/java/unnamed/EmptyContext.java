/*
 * Empty coroutine context singleton. Folding returns the initial value untouched, lookups find
 * nothing, adding another context yields that context, and removing a key changes nothing.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public final ContextEntry get(Wrapper key) {
        return null;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return context;
    }

    @Override
    public final CoroutineContext minusKey(Wrapper key) {
        return this;
    }

    @Override
    public final int hashCode() {
        // A fixed hash of 0 fits the single shared instance.
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
