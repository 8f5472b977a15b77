// Stands for kotlin.coroutines.CoroutineContext.Element: a context of one element under its key.
package unnamed;

public interface ContextEntry extends CoroutineContext {
    Wrapper getKey();

    @Override
    default ContextEntry get(Wrapper key) {
        return getKey() == key ? this : null;
    }

    @Override
    default Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    default CoroutineContext minusKey(Wrapper key) {
        return getKey() == key ? EmptyContext.INSTANCE : this;
    }
}
