/*
 * Joins byte arrays end to end into one new array sized by their summed lengths. No chunks yields
 * an empty array, and a null chunk throws NullPointerException.
 */
package unnamed;

public abstract class ByteArrays {
    public static byte[] concat(byte[]... chunks) {
        int totalLen = 0;
        for (byte[] chunk : chunks) {
            totalLen += chunk.length;
        }
        byte[] result = new byte[totalLen];
        int pos = 0;
        for (byte[] chunk : chunks) {
            int len = chunk.length;
            System.arraycopy(chunk, 0, result, pos, len);
            pos += len;
        }
        return result;
    }
}
