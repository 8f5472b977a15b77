/*
 * Signed comparison that is true for bytes 0x00–0x7F and 0xC0–0xFF, and false for UTF-8
 * continuation bytes 0x80–0xBF.
 */
package unnamed;

public abstract class Utf8Validation {
  public static boolean isNotTrailingByte(byte b) {
    return b > (byte) 0xBF;
  }
}
