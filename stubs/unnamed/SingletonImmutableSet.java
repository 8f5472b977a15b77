// Stands for Guava's SingletonImmutableSet: a set of exactly one element.
package unnamed;

public final class SingletonImmutableSet extends ImmutableSet {
    public final Object element;

    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public boolean contains(Object target) {
        return element.equals(target);
    }

    @Override
    public ImmutableIterator createIterator() {
        return new ImmutableIterator(new Object[] {element}, 1);
    }

    @Override
    public java.util.Iterator iterator() {
        return createIterator();
    }

    /**
     * Always writes at index 0; Guava's version takes an offset, writes there and returns offset +
     * 1.
     */
    @Override
    public int copyIntoArray(Object[] dst) {
        dst[0] = element;
        return 1;
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public String toString() {
        return "[" + element + "]";
    }
}
