// Stands for Guava's ImmutableSet.Builder: elements gathered in a growing array, deduplicated on build.
package unnamed;

import java.util.Arrays;

public final class SizedArrayChunk {
    public Object[] elements = new Object[ChunkDefaults.DEFAULT.initialCapacity];
    public int size;

    public void ensureCapacity(int count) {
        int needed = size + count;
        if (elements.length < needed) {
            // Grows to the larger of needed and half again plus one; Guava rounds needed up to a
            // power of two and caps growth at Integer.MAX_VALUE.
            elements = Arrays.copyOf(elements, Math.max(needed, elements.length + (elements.length >> 1) + 1));
        }
    }

    public SizedArrayChunk add(Object element) {
        ArrayUtil.checkElementNotNull(size, element);
        ensureCapacity(1);
        elements[size++] = element;
        return this;
    }

    public ImmutableSet build() {
        return ImmutableSet.construct(size, Arrays.copyOf(elements, size));
    }
}
