/*
 * Rounds a float to the nearest int, logging a warning and returning 0 for NaN.
 */
package unnamed;

public abstract class FloatUtils {
    public static int roundToInt(float v) {
        if (!Float.isNaN(v)) {
            return Math.round(v);
        }
        Logger3.warn("Cannot round NaN value.");
        return 0;
    }
}
