// Stands for Guava's array-backed ImmutableList base under another shaded copy's member names.
package unnamed;

public abstract class BaseImmutableList extends ImmutableListBase {
    public BaseImmutableList(int unused) {
    }

    public abstract Object[] internalArray();

    public abstract int internalArrayStart();

    public abstract int elementCount();

    @Override
    public Object[] getInternalArray() {
        return internalArray();
    }

    @Override
    public int getOffset() {
        return internalArrayStart();
    }

    @Override
    public int getArrayLength() {
        return elementCount();
    }

    @Override
    public boolean isPartialArray() {
        return internalArrayStart() != 0 || elementCount() != internalArray().length;
    }
}
