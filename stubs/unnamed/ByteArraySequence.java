// Stands for protobuf-lite's literal ByteString: the bytes of a whole array.
package unnamed;

public class ByteArraySequence extends ByteSequence {
    public final byte[] bytes;

    public ByteArraySequence(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public ByteSequence slice(int begin, int end) {
        int length = checkRange(begin, end, bytes.length);
        return length == 0 ? EMPTY : new ByteArraySlice(bytes, begin, length);
    }

    /**
     * Both offsets are 0 here; protobuf's copy takes them as arguments.
     */
    @Override
    public void copyTo(byte[] destination, int count) {
        System.arraycopy(bytes, 0, destination, 0, count);
    }

    /**
     * Compares from index 0 of both; protobuf's equalsRange takes an offset and length.
     */
    @Override
    public boolean equalsRange(ByteSequence other) {
        if (other.size() < bytes.length) {
            throw new IllegalArgumentException("Length too large: " + bytes.length + ", " + other.size());
        }
        if (other instanceof ByteArraySequence) {
            return bytesEqual(bytes, 0, ((ByteArraySequence) other).bytes, 0, bytes.length);
        }
        if (other instanceof ByteArraySlice) {
            ByteArraySlice slice = (ByteArraySlice) other;
            return bytesEqual(bytes, 0, slice.ByteArray, slice.offset, bytes.length);
        }
        return other.slice(0, bytes.length).equals(this);
    }

    @Override
    public int hashCode(int h, int count) {
        return ByteHashing.hashRange(h, bytes, 0, count);
    }
}
