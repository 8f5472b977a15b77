// Stands for Guava's array-backed ImmutableList base: the view's array, its offset and end.
package unnamed;

public abstract class ImmutableListBase extends AbstractImmutableCollection {
    public abstract Object[] getInternalArray();

    public abstract int getOffset();

    public abstract int getArrayLength();

    // True when the list is a view over part of a larger array.
    public abstract boolean isPartialArray();
}
