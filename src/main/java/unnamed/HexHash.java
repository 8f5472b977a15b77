/*
 * Base for byte-array hashes whose methods all read the bytes of the ByteHash subclass they cast
 * themselves to. equals compares every byte without stopping at the first difference, hashCode
 * packs up to the first four bytes into an int in little-endian order, and toString emits two
 * lowercase hex digits per byte.
 */
package unnamed;

public abstract class HexHash
{
    public static final char[] HEX_DIGITS;
    
    static {
        HEX_DIGITS = "0123456789abcdef".toCharArray();
    }

    public HexHash() {
    }
    
    public final boolean equals(final Object o) {
        if (o instanceof HexHash) {
            final byte[] bytes = ((ByteHash)this).bytes;
            final int n = bytes.length * 8;
            final ByteHash other = (ByteHash)o;
            final byte[] otherBytes = other.bytes;
            if (n == otherBytes.length * 8) {
                final boolean b = otherBytes.length == bytes.length;
                boolean b2 = true;
                // n2 is ANDed over every byte instead of returning at the first mismatch, so
                // equal-length arrays are always scanned to the end.
                int n2 = 1;
                if (b) {
                    for (int i = 0; i < bytes.length; ++i) {
                        final boolean b3 = bytes[i] == otherBytes[i];
                        n2 &= (b3 ? 1 : 0);
                    }
                }
                else {
                    n2 = 0;
                }
                if (n2 == 0) {
                    b2 = false;
                }
                return b2;
            }
        }
        return false;
    }
    
    public final int hashCode() {
        final byte[] bytes = ((ByteHash)this).bytes;
        if (bytes.length * 8 >= 32) {
            final int length = bytes.length;
            if (length >= 4) {
                // Little-endian packing: bytes 01 02 03 04 give 0x04030201, and any bytes past the
                // fourth are ignored.
                return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
            }
            Logger3.fail(MessageFormatter.format("HashCode#asInt() requires >= 4 bytes (it only has %s bytes).", length));
            return 0;
        }
        else {
            // Shorter hashes pack every byte the same way; for example, bytes 0A 0B give 0x0B0A.
            int n = bytes[0] & 0xFF;
            for (int i = 1; i < bytes.length; ++i) {
                n |= (bytes[i] & 0xFF) << i * 8;
            }
            return n;
        }
    }
    
    public String toString() {
        final byte[] bytes = ((ByteHash)this).bytes;
        final int length = bytes.length;
        final StringBuilder sb = new StringBuilder(length + length);
        for (int i = 0; i < length; ++i) {
            final byte b = bytes[i];
            final char[] hex_DIGITS = HexHash.HEX_DIGITS;
            // Masking after the shift removes sign extension, so byte -1 (0xFF) prints as "ff".
            sb.append(hex_DIGITS[b >> 4 & 0xF]).append(hex_DIGITS[b & 0xF]);
        }
        return sb.toString();
    }

    public HexHash(final int i) {
    }
}
