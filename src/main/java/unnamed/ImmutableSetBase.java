/*
 * Base for immutable hash sets. create() removes duplicates from an element array using an
 * open-addressed table sized by chooseTableSize(). It returns the shared empty set, a singleton,
 * or a RegularImmutableSet that keeps insertion order in the array and lookup slots in the table.
 * The sum of element hashes is carried along so equals() can reject two regular sets quickly, and
 * asList() builds a list view once and caches it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSetBase extends ImmutableCollection implements Set {
    public transient ImmutableList asList;

    /**
     * Only the first size elements are read, and each must be non-null; the array is rewritten in
     * place and may be kept as the set's storage.
     */
    public static ImmutableSetBase create(int size, Object... elements) {
        if (size == 0) {
            return RegularImmutableSet.EMPTY;
        }
        if (size != 1) {
            int tableSize = chooseTableSize(size);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int hashSum = 0;
            int uniqueCount = 0;
            for (int index = 0; index < size; index++) {
                Object element = elements[index];
                if (element == null) {
                    Failures.failNull("at index " + index);
                    return null;
                }
                int hash = element.hashCode();
                // The hash is scrambled with multiply and rotate steps so the low bits picked by
                // the mask are well mixed.
                int probe = (int) ((Integer.rotateLeft((int) (hash * (-862048943)), 15) * 461845907) & 4294967295L);
                // Open addressing: skip duplicates, keep first occurrences in order.
                while (true) {
                    int slot = probe & mask;
                    Object existing = table[slot];
                    if (existing == null) {
                        // Writing back into elements compacts the distinct values to the front,
                        // keeping first-occurrence order.
                        elements[uniqueCount] = element;
                        table[slot] = element;
                        hashSum += hash;
                        uniqueCount++;
                        break;
                    }
                    if (existing.equals(element)) {
                        break;
                    }
                    // Linear probing; a free slot is always reached because the table size keeps
                    // load at or below 0.7.
                    probe++;
                }
            }
            // Trailing slots left behind by duplicates are cleared.
            Arrays.fill(elements, uniqueCount, size, (Object) null);
            if (uniqueCount == 1) {
                Object single = elements[0];
                Objects.requireNonNull(single);
                return new SingletonImmutableSet(single);
            }
            // If duplicates shrank the set enough, rebuild smaller: 10 inputs with 2 distinct
            // values use a 16-slot table, while 2 need only 4, and 4 < 8 triggers the rebuild.
            if (chooseTableSize(uniqueCount) < tableSize / 2) {
                return create(uniqueCount, elements);
            }
            Object[] uniqueElements = uniqueCount <= 0 ? Arrays.copyOf(elements, uniqueCount) : elements;
            return new RegularImmutableSet(hashSum, mask, uniqueCount, uniqueElements, table);
        }
        Object single = elements[0];
        Objects.requireNonNull(single);
        return new SingletonImmutableSet(single);
    }

    /**
     * Returns the smallest doubling of highestOneBit(size - 1) whose 70% load fits the set, e.g. 5
     * gives 4, then 8 (5.6 ≥ 5). Sizes below 2 count as 2; sizes from 751619276 up to just under
     * 2^30 get 2^30, and larger ones fail.
     */
    public static int chooseTableSize(int setSize) {
        int size = Math.max(setSize, 2);
        if (size < 751619276) {
            int tableSize = Integer.highestOneBit(size - 1);
            do {
                tableSize += tableSize;
            } while (tableSize * 0.7d < size);
            return tableSize;
        }
        if (size >= 1073741824) {
            Failures.fail("collection too large");
            return 0;
        }
        return 1073741824;
    }

    @Override // java.util.Collection, java.util.Set
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two regular sets whose stored hash sums differ can't be equal, so the element-by-element
        // check is skipped.
        if ((object instanceof ImmutableSetBase) && ((this instanceof RegularImmutableSet) && (object instanceof RegularImmutableSet) && ((RegularImmutableSet) this).hashSum != ((ImmutableSetBase) object).hashCode())) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set set = (Set) object;
        // ClassCastException or NullPointerException from a foreign Set's membership checks is
        // treated as inequality.
        try {
            if (size() != set.size()) {
                return false;
            }
            return containsAll(set);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override // java.util.Collection, java.util.Set
    public int hashCode() {
        return SetHashing.hashOf(this);
    }

    public ImmutableList createAsList() {
        Object[] array = toArray(ImmutableCollection.EMPTY_ARRAY);
        // Read only for the list class's static initialization.
        ImmutableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
        return ImmutableList.asImmutableList(array.length, array);
    }

    public ImmutableSetBase(int expectedCapacity) {
        super(expectedCapacity);
    }

    /**
     * Built on the first call and cached in a transient field, so it is not serialized and is
     * rebuilt after deserialization.
     */
    public ImmutableList asList() {
        ImmutableList list = this.asList;
        if (list != null) {
            return list;
        }
        ImmutableList created = createAsList();
        this.asList = created;
        return created;
    }
}
