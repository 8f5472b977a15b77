// Stands for Guava's ImmutableList.Builder: elements gathered in a growing array.
package unnamed;

import java.util.Arrays;

public final class ArrayChunkSource {
    public Object[] elements = new Object[ChunkDefaults.DEFAULT.initialCapacity];
    public int size;

    // Makes room for count more elements.
    public void ensureCapacity(int count) {
        int needed = size + count;
        if (elements.length < needed) {
            elements = Arrays.copyOf(elements, Math.max(needed, elements.length + (elements.length >> 1) + 1));
        }
    }

    public ArrayChunkSource add(Object element) {
        ArrayUtil.checkElementNotNull(size, element);
        ensureCapacity(1);
        elements[size++] = element;
        return this;
    }

    public ImmutableList build() {
        return ImmutableList.asImmutableList(size, Arrays.copyOf(elements, size));
    }
}
