// Stands for Guava's ImmutableList as other shaded copies name it: copyOf and the array factory.
package unnamed;

import java.util.Collection;

public abstract class AbstractImmutableCollection extends ImmutableList {
    public AbstractImmutableCollection() {
        super(0);
    }

    public static ImmutableArrayList fromArray(int size, Object[] elements) {
        return asImmutableList(size, elements);
    }

    public static AbstractImmutableCollection construct(int size, Object[] elements) {
        return asImmutableList(size, elements);
    }

    // An immutable list over a whole array is kept as it is; anything else is copied.
    public static AbstractImmutableCollection copyOf(Collection elements) {
        if (elements instanceof ImmutableListBase && !((ImmutableListBase) elements).isPartialArray()) {
            return (ImmutableListBase) elements;
        }
        Object[] array = elements.toArray();
        ArrayUtil.checkElements(array.length, array);
        return asImmutableList(array.length, array);
    }
}
