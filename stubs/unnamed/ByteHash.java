// Stands for Guava's HashCode.BytesHashCode: a hash code held as its bytes.
package unnamed;

public final class ByteHash extends HexHash {
    public final byte[] bytes;

    public ByteHash(byte[] bytes) {
        this.bytes = bytes;
    }
}
