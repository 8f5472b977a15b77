// Stands for kotlin.coroutines.AbstractCoroutineContextElement: an element under the key it is given.
package unnamed;

public abstract class ContextElement implements ContextEntry {
    public final Wrapper key;

    public ContextElement(Wrapper key) {
        this.key = key;
    }

    @Override
    public Wrapper getKey() {
        return key;
    }
}
