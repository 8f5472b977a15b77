// Stands for Guava's ImmutableCollection: a read-only collection (its iterators do not remove).
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public ImmutableCollection() {
    }

    public ImmutableCollection(int unused) {
    }

    // Every immutable collection hands out an UnmodifiableIterator.
    public UnmodifiableIterator elementIterator() {
        return (UnmodifiableIterator) iterator();
    }

    // Copies the elements to the front of dst and returns how many were written.
    public int copyIntoArray(Object[] dst) {
        int i = 0;
        for (Object o : this) {
            dst[i++] = o;
        }
        return i;
    }

    public ImmutableList asList() {
        Object[] array = toArray();
        return ImmutableList.asImmutableList(array.length, array);
    }
}
