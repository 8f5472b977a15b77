/*
 * Provides the shared logic of immutable hash sets: choosing the table size, deduplicating input
 * into a linear-probed table, set equality, hashing and a lazily cached list view. construct picks
 * the empty, singleton or regular form based on how many distinct elements remain. It reuses the
 * caller's array for the distinct elements and rebuilds with a smaller table when duplicates
 * shrink the set enough.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet extends ImmutableSetBase implements Set {
    /**
     * Caches the list view after its first creation; the field is not synchronized, so concurrent
     * first calls may each build one.
     */
    public transient AbstractImmutableCollection asListCache;

    public ImmutableSet() {
        super(0);
    }

    /**
     * Returns a power of two, at least 4, kept above the load limit of 0.7. For example, 5 gives 8
     * (5.6 >= 5) and 6 gives 16, because 8*0.7 = 5.6 is too small. Inputs at the large threshold
     * return 2^30 after the size check.
     */
    public static int chooseTableSize(int i) {
        int max = Math.max(i, 2);
        if (max >= 751619276) {
            IndexChecks.checkArgument("collection too large", max < 1073741824);
            return 1073741824;
        }
        int highestOneBit = Integer.highestOneBit(max - 1);
        do {
            highestOneBit = highestOneBit + highestOneBit;
        } while (((double) highestOneBit) * 0.7d < ((double) max));
        return highestOneBit;
    }

    /**
     * Overwrites the first entries of the caller's elements array with the distinct elements in
     * their first-seen order and nulls the rest. The array may then back the returned set. For
     * example, [a, b, a] with n = 3 uses a table of 8 and leaves [a, b, null] with two distinct
     * elements.
     */
    public static ImmutableSet construct(int n, Object... elements) {
        Object[] uniqueElements;
        if (n != 0) {
            if (n != 1) {
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int uniqueCount = 0;
                int hashSum = 0;
                for (int index = 0; index < n; index++) {
                    Object element = elements[index];
                    ArrayUtil.checkElementNotNull(index, element);
                    int hashCode = element.hashCode();
                    // The table size is a power of two, so masking the scrambled hash always gives
                    // a valid slot.
                    int probe = HashUtils.murmurScramble(hashCode);
                    // Linear probing; duplicates are skipped
                    while (true) {
                        int slot = probe & mask;
                        Object existing = table[slot];
                        if (existing != null) {
                            if (existing.equals(element)) {
                                break;
                            }
                            // On a collision it moves to the next slot; the mask wraps past the
                            // end, and the 0.7 load limit guarantees a free slot exists.
                            probe++;
                        } else {
                            elements[uniqueCount] = element;
                            table[slot] = element;
                            hashSum += hashCode;
                            uniqueCount++;
                            break;
                        }
                    }
                }
                Arrays.fill(elements, uniqueCount, n, (Object) null);
                if (uniqueCount == 1) {
                    Object single = elements[0];
                    Objects.requireNonNull(single);
                    return new SingletonImmutableSet(single);
                }
                int halfTableSize = tableSize / 2;
                // When duplicates shrink the set so far that a table under half the size would do,
                // the set is rebuilt from the compacted prefix. In the [a, b, a] case,
                // chooseTableSize(2) is 4, which is not below 4, so no rebuild happens.
                if (chooseTableSize(uniqueCount) < halfTableSize) {
                    return construct(uniqueCount, elements);
                }
                int length = elements.length;
                // Trims the array only when under three quarters of it is used, e.g. length 8 with
                // 5 distinct elements is copied down to 5.
                if (uniqueCount < (length >> 1) + (length >> 2)) {
                    uniqueElements = Arrays.copyOf(elements, uniqueCount);
                } else {
                    uniqueElements = elements;
                }
                // hashSum is the sum of the distinct elements' hash codes, matching what hashCode
                // computes.
                return new RegularImmutableSet(hashSum, mask, uniqueCount, uniqueElements, table);
            }
            Object single = elements[0];
            Objects.requireNonNull(single);
            return new SingletonImmutableSet(single);
        }
        return RegularImmutableSet.EMPTY;
    }

    @Override
    public AbstractImmutableCollection asList() {
        AbstractImmutableCollection abstractImmutableCollection = this.asListCache;
        if (abstractImmutableCollection != null) {
            return abstractImmutableCollection;
        }
        AbstractImmutableCollection createAsList = createAsList();
        this.asListCache = createAsList;
        return createAsList;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two regular sets with different hash codes cannot be equal, so they are rejected before
        // the element-by-element check.
        if ((obj instanceof ImmutableSet) && (this instanceof RegularImmutableSet) && (obj instanceof RegularImmutableSet) && hashCode() != obj.hashCode()) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Equal means the same size and this set contains all of the other's elements; a
        // NullPointerException or ClassCastException from that check gives false.
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                if (size() == set.size()) {
                    if (containsAll(set)) {
                        return true;
                    }
                }
                return false;
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        } else {
            return false;
        }
    }

    public abstract ImmutableIterator createIterator();

    @Override
    public int hashCode() {
        // Sums element hash codes with null counting as 0, which is the hash rule that
        // java.util.Set defines.
        int hash;
        Iterator it = iterator();
        int sum = 0;
        while (it.hasNext()) {
            Object next = it.next();
            if (next != null) {
                hash = next.hashCode();
            } else {
                hash = 0;
            }
            sum += hash;
        }
        return sum;
    }

    public AbstractImmutableCollection createAsList() {
        Object[] array = toArray(ImmutableCollection.EMPTY_ARRAY);
        return AbstractImmutableCollection.construct(array.length, array);
    }
}
