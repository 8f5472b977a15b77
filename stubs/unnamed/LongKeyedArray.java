// Stand-in for androidx.collection.LongSparseArray: values by long key, in key order; removal marks a slot DELETED until the array is compacted.
package unnamed;

import java.util.Arrays;

public class LongKeyedArray {
    public long[] keys = new long[10];
    public Object[] values = new Object[10];
    public int size;
    public boolean needsCompaction;

    public void compact() {
        int n = 0;
        for (int i = 0; i < size; i++) {
            if (values[i] != DeletedMarker.DELETED) {
                keys[n] = keys[i];
                values[n] = values[i];
                n++;
            }
        }
        Arrays.fill(values, n, size, null);
        size = n;
        needsCompaction = false;
    }

    public int count() {
        if (needsCompaction) {
            compact();
        }
        return size;
    }

    public Object valueAt(int index) {
        if (needsCompaction) {
            compact();
        }
        return values[index];
    }

    public Object get(long key) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        return i < 0 || values[i] == DeletedMarker.DELETED ? null : values[i];
    }

    public void put(long key, Object value) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        // Unlike LongSparseArray, this stub does not reuse a DELETED slot at the insert point, and
        // it compacts whenever slots are marked, not only when the arrays are full.
        if (needsCompaction) {
            compact();
            i = Arrays.binarySearch(keys, 0, size, key);
        }
        i = ~i;
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
        keys[i] = key;
        values[i] = value;
        size++;
    }
}
