/*
 * A single shared function reference to SourceSpec.iterator(): invoking it with a SourceSpec
 * returns that spec's iterator.
 */
package unnamed;

public final class IteratorFunction extends FunctionReferenceBase implements Callback {
    public static final IteratorFunction ITERATOR;

    static {
        // Arity one, owner SourceSpec, and the JVM descriptor of a no-argument method that returns
        // java.util.Iterator.
        IteratorFunction iteratorFunction = new IteratorFunction(1, SourceSpec.class, "iterator", "iterator()Ljava/util/Iterator;", 0);
        ITERATOR = iteratorFunction;
    }

    public IteratorFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        SourceSpec p0 = (SourceSpec) obj;
        // getClass() makes a null argument fail with a NullPointerException before iterator() is
        // reached.
        p0.getClass();
        return p0.iterator();
    }
}
