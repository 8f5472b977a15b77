/*
 * Turns raw bytes into a C-style escaped string. Quotes, backslash and common control characters
 * get two-character escapes, other bytes outside printable ASCII 32–126 become a backslash and
 * three octal digits, and printable bytes are copied as they are.
 */
package unnamed;

public abstract class TextEscaper {
    public static String escape(RawBytes bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte value = bytes.byteAt(i);
            if (value == 34) {
                builder.append("\\\"");
            } else if (value == 39) {
                builder.append("\\'");
            } else if (value == 92) {
                builder.append("\\\\");
            } else if (value == 7) {
                builder.append("\\a");
            } else if (value == 8) {
                builder.append("\\b");
            } else if (value == 12) {
                builder.append("\\f");
            } else if (value == 10) {
                builder.append("\\n");
            } else if (value == 13) {
                builder.append("\\r");
            } else if (value == 9) {
                builder.append("\\t");
            } else if (value == 11) {
                builder.append("\\v");
            } else if (value < 32 || value > 126) {
                // Octal escape for non-printable bytes.
                builder.append('\\');
                // >>> acts on the sign-extended int, but masking with 3, 7 and 7 still gives the
                // low 8 bits in octal, e.g. byte -23 (0xE9) prints as \351.
                builder.append((char) (((value >>> 6) & 3) + 48));
                builder.append((char) (((value >>> 3) & 7) + 48));
                builder.append((char) ((value & 7) + 48));
            } else {
                builder.append((char) value);
            }
        }
        return builder.toString();
    }
}
