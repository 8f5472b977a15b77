// Stands for kotlinx.coroutines.UndispatchedMarker: the element (its own key) that marks a context as started undispatched.
package unnamed;

public final class ContextKey implements ContextEntry, Wrapper {
    public static final ContextKey KEY = new ContextKey();

    private ContextKey() {
    }

    @Override
    public Wrapper getKey() {
        return this;
    }
}
