/*
 * Corner size scaled by the shorter side of the given bounds, compared and hashed by its fraction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

/** Угол как доля от меньшей стороны границ. */
public final class PercentCornerSize implements CornerSize {
    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        // For example, bounds 200 by 100 with percent 0.25 give a corner of 25.
        return Math.min(bounds.width(), bounds.height()) * percent;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PercentCornerSize)) return false;
        PercentCornerSize that = (PercentCornerSize) other;
        // Two sizes are equal exactly when their fractions compare equal with ==.
        return percent == that.percent;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(percent)});
    }
}
