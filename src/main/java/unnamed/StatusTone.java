/*
 * Three status tones. Their ordinals run 0 to 2 in the order declared.
 */
package unnamed;

public enum StatusTone {
    ACCENT,
    OK,
    WARN
}
