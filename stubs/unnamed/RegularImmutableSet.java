// Stands for Guava's RegularImmutableSet: elements in order plus an open-addressing hash table.
package unnamed;

public final class RegularImmutableSet extends ImmutableSet {
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    public final int hashSum;
    public final int mask;
    public final int size;
    public final Object[] elements;
    public final Object[] table;

    public RegularImmutableSet(int hashSum, int mask, int size, Object[] elements, Object[] table) {
        this.hashSum = hashSum;
        this.mask = mask;
        this.size = size;
        this.elements = elements;
        this.table = table;
    }

    @Override
    public boolean contains(Object target) {
        if (target == null || table.length == 0) {
            return false;
        }
        // The same probing as the set's construction.
        for (int probe = HashUtils.murmurScramble(target.hashCode()); ; probe++) {
            Object candidate = table[probe & mask];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(target)) {
                return true;
            }
        }
    }

    @Override
    public ImmutableIterator createIterator() {
        return new ImmutableIterator(elements, size);
    }

    @Override
    public java.util.Iterator iterator() {
        return createIterator();
    }

    @Override
    public int copyIntoArray(Object[] dst) {
        // Guava's copyIntoArray takes a destination offset, while this one always writes from
        // index 0.
        System.arraycopy(elements, 0, dst, 0, size);
        return size;
    }

    @Override
    public int hashCode() {
        return hashSum;
    }

    @Override
    public int size() {
        return size;
    }
}
