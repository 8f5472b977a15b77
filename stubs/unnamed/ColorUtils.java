// Stand-in for androidx.core.graphics.ColorUtils (the call the files make).
package unnamed;

public abstract class ColorUtils {
    /** The colour with its alpha set to alpha (0 to 255). */
    public static int d(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
