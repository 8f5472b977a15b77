// Stands for androidx.collection.ArrayMap: a small map in two arrays; get(int) reads the key at an index.
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

public final class IndexedCollection extends AbstractMap {
    private Object[] keys;
    private Object[] values;
    public int count;

    public IndexedCollection(int capacity) {
        keys = new Object[capacity];
        values = new Object[capacity];
    }

    public int getSize() {
        return count;
    }

    public Object get(int index) {
        Checks.checkElementIndex(index, count);
        return keys[index];
    }

    /**
     * This is a linear scan in insertion order. ArrayMap keeps keys sorted by hash and
     * binary-searches them, so indexes differ.
     */
    private int indexOfKey(Object key) {
        for (int i = 0; i < count; i++) {
            if (Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public Object get(Object key) {
        int i = indexOfKey(key);
        return i >= 0 ? values[i] : null;
    }

    @Override
    public Object put(Object key, Object value) {
        int i = indexOfKey(key);
        if (i >= 0) {
            Object old = values[i];
            values[i] = value;
            return old;
        }
        if (count == keys.length) {
            // The arrays double, with a floor of 4 (4 to 8, 8 to 16), while ArrayMap grows arrays
            // of 8 or more by half.
            int capacity = Math.max(4, count * 2);
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
        }
        keys[count] = key;
        values[count] = value;
        count++;
        return null;
    }

    @Override
    public Object remove(Object key) {
        int i = indexOfKey(key);
        return i >= 0 ? removeAt(i) : null;
    }

    private Object removeAt(int index) {
        Object old = values[index];
        System.arraycopy(keys, index + 1, keys, index, count - index - 1);
        System.arraycopy(values, index + 1, values, index, count - index - 1);
        count--;
        keys[count] = null;
        values[count] = null;
        return old;
    }

    @Override
    public Set keySet() {
        return new IndexedSet(this);
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public int size() {
                return count;
            }

            @Override
            public Iterator iterator() {
                return new Iterator() {
                    int index;
                    boolean removable;

                    @Override
                    public boolean hasNext() {
                        return index < count;
                    }

                    @Override
                    public Object next() {
                        if (index >= count) {
                            throw new NoSuchElementException();
                        }
                        removable = true;
                        int i = index++;
                        // Entries are immutable snapshots, so setValue throws, whereas ArrayMap's
                        // entries write setValue through to the map.
                        return new SimpleImmutableEntry(keys[i], values[i]);
                    }

                    @Override
                    public void remove() {
                        if (!removable) {
                            throw new IllegalStateException();
                        }
                        removable = false;
                        removeAt(--index);
                    }
                };
            }
        };
    }
}
