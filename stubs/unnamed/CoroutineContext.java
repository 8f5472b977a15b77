// Stands for kotlin.coroutines.CoroutineContext as this coroutine copy has it: a set of elements, one under each key.
package unnamed;

public interface CoroutineContext {
    Object fold(Object initial, BinaryFunction operation);

    ContextEntry get(Wrapper key);

    CoroutineContext minusKey(Wrapper key);

    /** The elements of both, those of context replacing these under the same key. */
    default CoroutineContext plus(CoroutineContext context) {
        if (context == EmptyContext.INSTANCE) {
            return this;
        }
        return (CoroutineContext) context.fold(this, (acc, element) -> {
            CoroutineContext rest = ((CoroutineContext) acc).minusKey(((ContextEntry) element).getKey());
            return rest == EmptyContext.INSTANCE ? element : new Combined(rest, (ContextEntry) element);
        });
    }

    /** Stands for kotlin.coroutines.CombinedContext: the elements of left plus one more. */
    final class Combined implements CoroutineContext {
        public final CoroutineContext left;
        public final ContextEntry element;

        public Combined(CoroutineContext left, ContextEntry element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public Object fold(Object initial, BinaryFunction operation) {
            return operation.invoke(left.fold(initial, operation), element);
        }

        @Override
        public ContextEntry get(Wrapper key) {
            ContextEntry found = element.get(key);
            return found != null ? found : left.get(key);
        }

        @Override
        public CoroutineContext minusKey(Wrapper key) {
            if (element.get(key) != null) {
                return left;
            }
            CoroutineContext newLeft = left.minusKey(key);
            if (newLeft == left) {
                return this;
            }
            return newLeft == EmptyContext.INSTANCE ? element : new Combined(newLeft, element);
        }

        @Override
        public String toString() {
            return "[" + fold("", (acc, e) -> ((String) acc).isEmpty() ? e.toString() : acc + ", " + e) + "]";
        }
    }
}
