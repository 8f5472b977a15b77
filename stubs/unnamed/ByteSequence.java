// Stands for protobuf-lite's ByteString: an immutable run of bytes, with the shared empty one.
package unnamed;

public abstract class ByteSequence {
    public static final ByteSequence EMPTY = new ByteArraySequence(ByteUtils.EMPTY_BYTES);

    public abstract byte byteAt(int index);

    public abstract int size();

    public abstract ByteSequence slice(int begin, int end);

    /** Copies the first count bytes into destination from index 0. */
    public abstract void copyTo(byte[] destination, int count);

    /** Whether the first size() bytes of other equal this one's. */
    public abstract boolean equalsRange(ByteSequence other);

    /** Folds the first count bytes into h. */
    public abstract int hashCode(int h, int count);

    /** Checks begin..end within size and returns the length. */
    public static int checkRange(int begin, int end, int size) {
        int length = end - begin;
        if ((begin | end | length | (size - end)) < 0) {
            throw new IndexOutOfBoundsException("Range [" + begin + ", " + end + ") out of bounds for size " + size);
        }
        return length;
    }

    public static boolean bytesEqual(byte[] a, int aOffset, byte[] b, int bOffset, int length) {
        for (int i = 0; i < length; i++) {
            if (a[aOffset + i] != b[bOffset + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ByteSequence) || ((ByteSequence) o).size() != size()) {
            return false;
        }
        return size() == 0 || equalsRange((ByteSequence) o);
    }

    @Override
    public int hashCode() {
        int h = hashCode(size(), size());
        return h == 0 ? 1 : h;
    }
}
