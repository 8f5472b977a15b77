// Stands for kotlin.ranges.RangesKt.coerceIn(value, 0f, 1f) under the name the app's files call.
package unnamed;

import kotlin.ranges.RangesKt;

public final class FractionUtils {
    private FractionUtils() {}

    public static float clamp(float value) { return RangesKt.coerceIn(value, 0.0f, 1.0f); }
}
