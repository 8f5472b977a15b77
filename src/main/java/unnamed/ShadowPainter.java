/*
 * Holds the paints, path and gradient arrays used to draw a shadow. The constructor derives three
 * colors from one base with ColorUtils.d and the amounts 68, 20 and 0. strokePaint gets the first
 * color and fillPaint gets 0.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {
    public static final float[] SHADOW_POSITIONS = {0.0f, 0.5f, 1.0f};
    public static final float[] SPOT_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};

    /**
     * These arrays are static and zero-filled, so all instances share them; their lengths match
     * SHADOW_POSITIONS and SPOT_POSITIONS.
     */
    public static final int[] SHADOW_COLORS = new int[3];
    public static final int[] SPOT_COLORS = new int[4];

    public final int clearAlpha;

    public final Path shadowPath = new Path();
    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Paint blurPaint;
    public final Paint copyPaint;
    public final int ambientAlpha;
    public final int spotAlpha;

    public ShadowPainter() {
        this.ambientAlpha = ColorUtils.d(-16777216, 68);
        this.spotAlpha = ColorUtils.d(-16777216, 20);
        this.clearAlpha = ColorUtils.d(-16777216, 0);

        this.strokePaint.setColor(this.ambientAlpha);
        this.fillPaint.setColor(0);
        this.blurPaint = new Paint(4);
        this.blurPaint.setStyle(Paint.Style.FILL);
        // Copied after setStyle, so copyPaint starts with blurPaint's flags and fill style; later
        // changes to either paint do not reach the other.
        this.copyPaint = new Paint(this.blurPaint);
    }
}
