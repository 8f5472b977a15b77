// Stand-in for androidx.collection.ArraySet's indexOf: the slot of a key with the given hash, or the complement of where it would be inserted.
package unnamed;

import java.util.Objects;

public abstract class HashIndex {
    public static int indexOf(ArrayHashSet set, Object key, int hash) {
        int size = set.size;
        if (size == 0) {
            return ~0;
        }
        int index = SparseSearch.binarySearch(set.hashes, size, hash);
        if (index < 0 || Objects.equals(key, set.elements[index])) {
            return index;
        }
        // Keys with the same hash sit next to each other: look after, then before, the found slot.
        int end;
        for (end = index + 1; end < size && set.hashes[end] == hash; end++) {
            if (Objects.equals(key, set.elements[end])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && set.hashes[i] == hash; i--) {
            if (Objects.equals(key, set.elements[i])) {
                return i;
            }
        }
        return ~end;
    }
}
