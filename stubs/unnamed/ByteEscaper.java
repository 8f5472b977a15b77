// Stands for protobuf-lite's text escaper for a byte array; it hands the bytes to TextEscaper.
package unnamed;

public abstract class ByteEscaper {
    public static String escape(final byte[] bytes) {
        return TextEscaper.escape(new RawBytes() {
            @Override
            public int size() {
                return bytes.length;
            }

            @Override
            public byte byteAt(int index) {
                return bytes[index];
            }
        });
    }
}
