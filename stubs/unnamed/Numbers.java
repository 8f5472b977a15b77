// Stands for kotlin.math.MathKt.roundToInt under the name the app's files call.
package unnamed;

import kotlin.math.MathKt;

public final class Numbers {
    private Numbers() {}

    public static int roundToInt(float value) { return MathKt.roundToInt(value); }
}
