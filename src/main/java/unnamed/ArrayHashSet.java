/*
 * Keeps a mutable set in two parallel arrays: each element's hash code in hashes and the element
 * itself in elements, with size counting the filled prefix. Lookups, adds and removals all go
 * through HashIndex.indexOf. A non-negative result is the element's slot, and a negative result is
 * the complement of the slot where it belongs. add inserts at that slot by shifting the tail
 * right, and removeAt closes the gap by shifting the tail left. Mutators compare a saved size with
 * the field and throw ConcurrentModificationException when they differ.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public final class ArrayHashSet implements Collection, Set, IteratorMarker {
    /**
     * Hash code of the element at the same index; null is stored with hash 0.
     */
    public int[] hashes;
    public Object[] elements;
    /**
     * Number of occupied leading slots; entries at or past this index are not in the set.
     */
    public int size;

    @Override
    public final Object[] toArray() {
        // Copies only the live prefix, so the result length equals size rather than capacity.
        return ArrayUtils.copyOfRange(this.elements, 0, this.size);
    }

    /**
     * A capacity of zero or less keeps the shared empty arrays, so the first add allocates
     * storage.
     */
    public ArrayHashSet(int capacity) {
        this.hashes = SparseSearch.EMPTY_INTS;
        this.elements = SparseSearch.EMPTY_OBJECTS;
        if (capacity > 0) {
            this.hashes = new int[capacity];
            this.elements = new Object[capacity];
        }
    }

    /**
     * Removes the entry at a slot the caller has already located and returns it; index must be
     * below size. Removing the only element goes through clear, which releases the storage.
     */
    public final Object removeAt(int index) {
        int size = this.size;
        Object[] oldElements = this.elements;
        Object removed = oldElements[index];
        if (size <= 1) {
            this.clear();
            return removed;
        }
        int newSize = size - 1;
        int[] oldHashes = this.hashes;
        int capacity = 8;
        // Shrink the storage when it is mostly empty
        if (oldHashes.length > 8 && size < oldHashes.length / 3) {
            // The new capacity is 8, or one and a half times the pre-removal size when that size
            // is above 8. For example, with 30 slots and size 9, 9 < 10 triggers shrinking and the
            // capacity becomes 9 + 4 = 13.
            if (size > 8) {
                capacity = size + (size >> 1);
            }
            int[] newHashes = this.hashes = new int[capacity];
            this.elements = new Object[capacity];
            // Fills the fresh arrays with the entries before the removed slot, then with the
            // entries after it moved one slot left.
            if (index > 0) {
                ArrayUtils.copyInts(0, 0, index, oldHashes, newHashes);
                ArrayUtils.copyObjectsWithDefaults(0, index, 6, oldElements, this.elements);
            }
            if (index < newSize) {
                int[] currentHashes = this.hashes;
                int next = index + 1;
                ArrayUtils.copyInts(index, next, size, oldHashes, currentHashes);
                ArrayUtils.copyObjects(index, next, size, oldElements, this.elements);
            }
        } else {
            // Without shrinking, the tail moves one slot left in place, and the freed last slot is
            // nulled so it keeps no reference.
            if (index < newSize) {
                int next = index + 1;
                ArrayUtils.copyInts(index, next, size, oldHashes, oldHashes);
                Object[] currentElements = this.elements;
                ArrayUtils.copyObjects(index, next, size, currentElements, currentElements);
            }
            this.elements[newSize] = null;
        }
        // The arrays were rewritten against the size saved on entry, so any other change in
        // between is reported.
        if (size != this.size) {
            throw new ConcurrentModificationException();
        }
        this.size = newSize;
        return removed;
    }

    @Override
    public final boolean add(Object object) {
        int size = this.size;
        int found;
        int hash;
        if (object == null) {
            found = HashIndex.indexOf(this, null, 0);
            hash = 0;
        } else {
            hash = object.hashCode();
            found = HashIndex.indexOf(this, object, hash);
        }
        if (found >= 0) {
            return false;
        }
        // indexOf returned the complement of the insertion slot, so -3 becomes slot 2.
        int insertAt = ~found;
        int[] oldHashes = this.hashes;
        // Full arrays grow: below 4 entries to 4, from 4 to 7 entries to 8, and from 8 upward by
        // half, so 8 becomes 12.
        if (size >= oldHashes.length) {
            int capacity = 8;
            if (size >= 8) {
                capacity = (size >> 1) + size;
            } else if (size < 4) {
                capacity = 4;
            }
            Object[] oldElements = this.elements;
            int[] newHashes = new int[capacity];
            this.hashes = newHashes;
            this.elements = new Object[capacity];
            if (size != this.size) {
                throw new ConcurrentModificationException();
            }
            if (newHashes.length != 0) {
                ArrayUtils.copyInts(0, 0, oldHashes.length, oldHashes, newHashes);
                Object[] newElements = this.elements;
                ArrayUtils.copyObjectsWithDefaults(0, oldElements.length, 6, oldElements, newElements);
            }
        }
        // Moves the entries from insertAt onward one slot right to open a gap; inserting at size
        // needs no shift.
        if (insertAt < size) {
            int[] currentHashes = this.hashes;
            int next = insertAt + 1;
            ArrayUtils.copyInts(next, insertAt, size, currentHashes, currentHashes);
            Object[] currentElements = this.elements;
            ArrayUtils.copyObjects(next, insertAt, size, currentElements, currentElements);
        }
        int currentSize = this.size;
        // The write happens only if no other change slipped in and the slot is within the arrays;
        // otherwise the method throws.
        if (size == currentSize) {
            int[] currentHashes = this.hashes;
            if (insertAt < currentHashes.length) {
                currentHashes[insertAt] = hash;
                this.elements[insertAt] = object;
                this.size = currentSize + 1;
                return true;
            }
        }
        throw new ConcurrentModificationException();
    }

    @Override
    public final boolean addAll(Collection iterable) {
        // getClass() throws NullPointerException for a null collection before anything changes.
        iterable.getClass();
        int size = this.size;
        // Reserves room for all incoming elements at once, so the adds below do not regrow
        // repeatedly; duplicates leave spare slots.
        int required = iterable.size() + size;
        int length = this.size;
        int[] oldHashes = this.hashes;
        boolean changed = false;
        if (oldHashes.length < required) {
            Object[] oldElements = this.elements;
            int[] newHashes = this.hashes = new int[required];
            this.elements = new Object[required];
            if (length > 0) {
                ArrayUtils.copyInts(0, 0, length, oldHashes, newHashes);
                Object[] newElements = this.elements;
                ArrayUtils.copyObjectsWithDefaults(0, this.size, 6, oldElements, newElements);
            }
        }
        if (this.size != length) {
            throw new ConcurrentModificationException();
        }
        for (Object object : iterable) {
            // changed becomes true if at least one element was actually inserted.
            changed |= this.add(object);
        }
        return changed;
    }

    @Override
    public final void clear() {
        int n = this.size;
        if (n != 0) {
            // Swaps in the shared empty arrays instead of nulling each slot.
            this.hashes = SparseSearch.EMPTY_INTS;
            this.elements = SparseSearch.EMPTY_OBJECTS;
            this.size = 0;
        }
        n = this.size;
        if (n != 0) {
            {
                throw new ConcurrentModificationException();
            }
        }
    }

    @Override
    public final boolean contains(Object object) {
        int n;
        if (object == null) {
            n = HashIndex.indexOf(this, null, 0);
        } else {
            n = HashIndex.indexOf(this, object, object.hashCode());
        }
        return n >= 0;
    }

    @Override
    public final boolean containsAll(Collection iterable) {
        iterable.getClass();
        for (Object object : iterable) {
            if (this.contains(object)) continue;
            return false;
        }
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Equal to any Set of the same size that contains each element here. A
        // NullPointerException or ClassCastException from the other set's contains counts as
        // unequal.
        if (object instanceof Set) {
            if (this.size != ((Set)object).size()) {
                return false;
            }
            try {
                int n;
                for (n = 0; n < this.size; ++n) {
                    Object object2 = this.elements[n];
                    if (((Set)object).contains(object2)) continue;
                    return false;
                }
            }
            catch (NullPointerException nullPointerException) {
                return false;
            }
            catch (ClassCastException classCastException) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums the stored element hashes, so the result does not depend on slot order and a null
        // element adds 0.
        int[] nArray = this.hashes;
        int n = this.size;
        int n2 = 0;
        int n3 = 0;
        while (n2 < n) {
            n3 += nArray[n2];
            ++n2;
        }
        return n3;
    }

    @Override
    public final boolean isEmpty() {
        int n = this.size;
        return n <= 0;
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator(this);
    }

    @Override
    public final boolean remove(Object object) {
        int n;
        if (object == null) {
            n = HashIndex.indexOf(this, null, 0);
        } else {
            n = HashIndex.indexOf(this, object, object.hashCode());
        }
        if (n >= 0) {
            this.removeAt(n);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection iterable) {
        iterable.getClass();
        boolean changed = false;
        for (Object object : iterable) {
            changed |= this.remove(object);
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection iterable) {
        iterable.getClass();
        boolean changed = false;
        int n2 = this.size - 1;
        // Walks from the last slot down, so the left shift done by removeAt never skips an element
        // that has not been checked yet.
        while (-1 < n2) {
            Object[] arrobject = this.elements;
            Object object = arrobject[n2];
            if (!iterable.contains(object)) {
                this.removeAt(n2);
                changed = true;
            }
            --n2;
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        array.getClass();
        int size = this.size;
        // A too-small array is replaced by a new one of the same component type; a larger one gets
        // null right after the last copied element.
        if (array.length < size) {
            Class<?> arrayClass = array.getClass();
            array = (Object[]) Array.newInstance(arrayClass.getComponentType(), size);
        } else if (array.length > size) {
            array[size] = null;
        }
        Object[] elements = this.elements;
        ArrayUtils.copyObjects(0, 0, this.size, elements, array);
        return array;
    }

    @Override
    public final String toString() {
        if (this.isEmpty()) {
            return "{}";
        }
        StringBuilder stringBuilder = new StringBuilder(this.size * 14);
        stringBuilder.append('{');
        int n = this.size;
        int index = 0;
        while (index < n) {
            if (index > 0) {
                stringBuilder.append(", ");
            }
            Object object2 = this.elements[index];
            // A set that contains itself prints a marker instead of recursing into its own
            // toString.
            if (object2 != this) {
                stringBuilder.append(object2);
            } else {
                stringBuilder.append("(this Set)");
            }
            ++index;
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
