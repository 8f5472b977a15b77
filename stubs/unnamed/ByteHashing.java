// Stands for protobuf-lite's byte-range hash (Internal.partialHash).
package unnamed;

public abstract class ByteHashing {
    public static int hashRange(int h, byte[] bytes, int offset, int count) {
        for (int i = offset; i < offset + count; i++) {
            h = h * 31 + bytes[i];
        }
        return h;
    }
}
