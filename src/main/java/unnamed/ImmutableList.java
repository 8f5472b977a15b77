/*
 * Base of a read-only, random-access list whose index-based mutators throw
 * UnsupportedOperationException and whose reads here are built on size() and get(i) from
 * subclasses. Empty results share ImmutableArrayList.EMPTY and EMPTY_ITERATOR instead of
 * allocating. subList and reverse wrap this list in SubList or ReverseImmutableList. equals
 * compares element by element with any List, and hashCode uses the List formula.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(ImmutableArrayList.EMPTY, 0);
    
    public ImmutableList(int i) {
        super(i);
    }

    /**
     * Zero size gives the shared empty list; otherwise the size and array go to ImmutableArrayList
     * as given.
     */
    public static ImmutableArrayList asImmutableList(int size, Object[] array) {
        return size == 0 ? ImmutableArrayList.EMPTY : new ImmutableArrayList(size, array);
    }

    public static ImmutableArrayList copyOf(Object[] array) {
        int length = array.length;
        if (length == 0) {
            return ImmutableArrayList.EMPTY;
        }
        // Cloning first means later writes to the caller's array cannot change the list. The scan
        // then rejects the first null, so {a, null} is reported as "at index 1".
        Object[] objArr = (Object[]) array.clone();
        for (int i = 0; i < length; i++) {
            if (objArr[i] == null) {
                Logger3.failNull("at index " + i);
                return null;
            }
        }
        return asImmutableList(length, objArr);
    }

    @Override
    public int copyIntoArray(Object[] objArr) {
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
        return size;
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            List list = (List) obj;
            int size = size();
            int size2 = list.size();
            if (size == size2) {
                // Random-access lists are compared by index. Others are walked with both
                // iterators, and the last check confirms the other list has no elements left over.
                boolean z = list instanceof RandomAccess;
                if (z) {
                    for (int i = 0; i < size; i++) {
                        if (!ColorMath.objectsEqual(get(i), list.get(i))) {
                            return false;
                        }
                    }
                    return true;
                } else {
                    ImmutableListIterator listIterator = listIterator(0);
                    Iterator it = list.iterator();
                    while (listIterator.hasNext()) {
                        if (!it.hasNext() || !ColorMath.objectsEqual(listIterator.next(), it.next())) {
                            return false;
                        }
                    }
                    return !it.hasNext();
                }
            }
        }
        return false;
    }

    @Override
    public final UnmodifiableIterator elementIterator() {
        return listIterator(0);
    }

    @Override
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // 31-based rolling hash starting at 1: for [x, y] it is (31 + x.hashCode()) * 31 +
            // y.hashCode(). Elements are assumed non-null, as copyOf enforces.
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    public ImmutableList reverse() {
        // Lists of zero or one element are their own reverse, so no wrapper is made.
        return size() <= 1 ? this : new ReverseImmutableList(this);
    }

    @Override
    public int indexOf(Object obj) {
        // null never matches, so -1 comes back at once; lastIndexOf does the same.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    // java.util.List
    public ImmutableList subList(int i, int i2) {
        Checks.checkRange(i, i2, size());
        int i3 = i2 - i;
        // On a list of 5, subList(0, 5) returns this, subList(2, 2) returns EMPTY, and subList(1,
        // 3) becomes a SubList starting at 1 with length 2.
        if (i3 == size()) {
            return this;
        }
        return i3 == 0 ? ImmutableArrayList.EMPTY : new SubList(this, i, i3);
    }

    @Override
    public int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    // java.util.List
    public final ImmutableListIterator listIterator(int i) {
        int size = size();
        // Valid starts run from 0 to size() inclusive. An empty list shares EMPTY_ITERATOR, and an
        // index outside that range is reported through Logger3.failIndex.
        if (i >= 0 && i <= size) {
            return isEmpty() ? EMPTY_ITERATOR : new ImmutableListIterator(this, i);
        }
        Logger3.failIndex(Checks.badIndexMessage(i, size, "index"));
        return null;
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }
}
