// Stands for protobuf-lite's UnknownFieldSetLite: the fields a message read but has no schema for, as tags and values.
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSetLite {
    public static final UnknownFieldSetLite EMPTY = new UnknownFieldSetLite(0, new int[0], new Object[0], false);
    public static final UnknownFieldSetLite e = EMPTY;

    public int count;
    public int[] tags;
    public Object[] objects;
    public boolean isMutable;

    public UnknownFieldSetLite(int count, int[] tags, Object[] objects, boolean isMutable) {
        this.count = count;
        this.tags = tags;
        this.objects = objects;
        this.isMutable = isMutable;
    }

    /** A new empty set that can be written to. */
    public static UnknownFieldSetLite a() {
        return new UnknownFieldSetLite(0, new int[8], new Object[8], true);
    }

    public void ensureCapacity(int capacity) {
        if (capacity > tags.length) {
            // protobuf-lite grows the arrays by about half the count. This stub doubles the count
            // once it reaches 4, so with count 8 and capacity 9 the arrays become 16 long.
            int size = Math.max(capacity, count < 4 ? 8 : count * 2);
            tags = Arrays.copyOf(tags, size);
            objects = Arrays.copyOf(objects, size);
        }
    }

    public void storeField(int tag, Object value) {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
        ensureCapacity(count + 1);
        tags[count] = tag;
        objects[count] = value;
        count++;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UnknownFieldSetLite)) {
            return false;
        }
        UnknownFieldSetLite other = (UnknownFieldSetLite) o;
        return count == other.count
                && Arrays.equals(Arrays.copyOf(tags, count), Arrays.copyOf(other.tags, count))
                && Arrays.deepEquals(Arrays.copyOf(objects, count), Arrays.copyOf(other.objects, count));
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = 31 * h + count;
        for (int i = 0; i < count; i++) {
            h = 31 * (31 * h + tags[i]) + objects[i].hashCode();
        }
        return h;
    }
}
