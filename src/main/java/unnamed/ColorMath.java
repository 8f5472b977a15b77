/*
 * Color-space constants and conversions, with a null-safe equality test and a helper that throws
 * the lateinit error. lstarToArgb scales a neutral XYZ color by WHITE_POINT and passes it to
 * XyzColor.toArgb. throwUninitialized uses trimStackTrace so the thrown trace starts below
 * ColorMath.
 */
package unnamed;

import java.util.Arrays;

public abstract class ColorMath {
    public static final float[][] XYZ_TO_CONE = {{0.401288F, 0.650173F, -0.051461F}, {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}};
    public static final float[][] CONE_TO_XYZ = {{1.8620678F, -1.0112547F, 0.14918678F}, {0.38752654F, 0.62144744F, -0.00897398F},
            {-0.0158415F, -0.03412294F, 1.0499644F}};
    public static final float[] WHITE_POINT = {95.047F, 100.0F, 108.883F};
    public static final float[][] RGB_TO_XYZ = {{0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.9503448F}};

    /**
     * Two nulls compare equal, and a null first argument equals nothing else; otherwise obj.equals
     * decides.
     */
    public static boolean objectsEqual(Object obj, Object obj2) {
        if (obj == null) {
            return obj2 == null;
        }
        return obj.equals(obj2);
    }

    /**
     * Below 1 it returns opaque black and above 99 opaque white. Otherwise x, y and z come out
     * equal, giving a gray; for example, 50 gives f2 ≈ 0.569 and cube ≈ 0.184, so XYZ ≈ (17.5,
     * 18.4, 20.1).
     */
    public static int lstarToArgb(float f) {
        if (f < 1.0f) {
            return -16777216;
        }
        if (f > 99.0f) {
            return -1;
        }
        float f2 = (f + 16.0f) / 116.0f;
        float y = f > 8.0f ? f2 * f2 * f2 : f / 903.2963f;
        float cube = f2 * f2 * f2;
        boolean aboveEpsilon = cube > 0.008856452f;
        float x = aboveEpsilon ? cube : ((f2 * 116.0f) - 16.0f) / 903.2963f;
        float z = !aboveEpsilon ? ((f2 * 116.0f) - 16.0f) / 903.2963f : cube;
        float[] white = WHITE_POINT;
        return XyzColor.toArgb(x * white[0], y * white[1], z * white[2]);
    }

    /**
     * Treats the argument as one 0–255 channel. At or below 0.04045 of full scale it divides by
     * 12.92, and above that it applies the 2.4 power curve; 255 gives 100 and 0 gives 0.
     */
    public static float argbToLuminance(int i) {
        float fPow;
        float f = i / 255.0f;
        if (f <= 0.04045f) {
            fPow = f / 12.92f;
        } else {
            fPow = (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
        }
        return fPow * 100.0f;
    }

    public static float getCieEpsilonCube() {
        return ((float) Math.pow(0.5689655172413793d, 3)) * 100.0f;
    }

    // Drops every frame up to and including the last one from the given class
    public static void trimStackTrace(RuntimeException r, String callerClassName) {
        StackTraceElement[] stackTrace = r.getStackTrace();
        int length = stackTrace.length;
        // Starting at -1 lets the increment yield 0 when no frame matches, which keeps the whole
        // trace. Frames [A, X, X, B], with X the given class, keep only [B].
        int lastIndex = -1;
        for (int idx = 0; idx < length; idx++) {
            if (callerClassName.equals(stackTrace[idx].getClassName())) {
                lastIndex = idx;
            }
        }
        lastIndex++;
        r.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
    }

    public static void throwUninitialized(String propertyName) {
        String message = "lateinit property " + propertyName + " has not been initialized";
        kotlin.UninitializedPropertyAccessException uninit = new kotlin.UninitializedPropertyAccessException(message);
        trimStackTrace(uninit, ColorMath.class.getName());
        throw uninit;
    }
}
