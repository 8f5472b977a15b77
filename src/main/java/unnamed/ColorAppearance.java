package unnamed;

import android.graphics.Color;

// Color appearance values: hue, chroma, lightness J, its uniform form J* and the a*/b* coordinates.
public final class ColorAppearance {
    public final float astar;
    public final float bstar;
    public final float chroma;
    public final float hue;
    public final float j;
    public final float jstar;

    /**
     * Argument order is hue, chroma, J, J*, a*, b*; both factories pass values by position.
     */
    public ColorAppearance(float f, float f2, float f3, float f4, float f5, float f6) {
        this.hue = f;
        this.chroma = f2;
        this.j = f3;
        this.jstar = f4;
        this.astar = f5;
        this.bstar = f6;
    }

    public static ColorAppearance fromInt(int i) {
        CamViewingConditions camViewingConditions = CamViewingConditions.STANDARD;
        float red = ColorMath.argbToLuminance(Color.red(i));
        float green = ColorMath.argbToLuminance(Color.green(i));
        float blue = ColorMath.argbToLuminance(Color.blue(i));
        float[][] toXyz = ColorMath.RGB_TO_XYZ;
        float x = toXyz[0][0] * red + toXyz[0][1] * green + toXyz[0][2] * blue;
        float y = toXyz[1][0] * red + toXyz[1][1] * green + toXyz[1][2] * blue;
        float z = toXyz[2][0] * red + toXyz[2][1] * green + toXyz[2][2] * blue;
        float[][] toCam = ColorMath.XYZ_TO_CONE;
        float rC = toCam[0][0] * x + toCam[0][1] * y + toCam[0][2] * z;
        float gC = toCam[1][0] * x + toCam[1][1] * y + toCam[1][2] * z;
        float bC = toCam[2][0] * x + toCam[2][1] * y + toCam[2][2] * z;
        float[] whitePoint = camViewingConditions.whitePoint;
        float adaptationRoot = camViewingConditions.baseLightness;
        float surroundFactor = camViewingConditions.surroundFactor;
        float achromaticResponse = camViewingConditions.achromaticResponse;
        // Per-channel white point scaling; toInt divides by the same factors to undo it.
        float rD = whitePoint[0] * rC;
        float gD = whitePoint[1] * gC;
        float bD = whitePoint[2] * bC;
        float backgroundLuminance = camViewingConditions.backgroundLuminance;
        // Post-adaptation compression of each channel.
        float rAF = (float) Math.pow(Math.abs(rD) * backgroundLuminance / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * backgroundLuminance / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * backgroundLuminance / 100.0, 0.42);
        // abs and signum keep negative channels symmetric: the magnitude is compressed toward 400
        // and the sign reapplied. Example: a compressed magnitude of 27.13 gives 400 * 27.13 /
        // 54.26 = 200.
        float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
        double bADouble = bA;
        // Opponent signals: redGreen and yellowBlue form the hue axes, u enters the chroma
        // denominator and achromatic drives J.
        float redGreen = (float) (gA * -12.0 + rA * 11.0 + bADouble) / 11.0f;
        float yellowBlue = (float) (rA + gA - bADouble * 2.0) / 9.0f;
        float gA20 = gA * 20.0f;
        float u = (21.0f * bA + (rA * 20.0f + gA20)) / 20.0f;
        float achromatic = (rA * 40.0f + gA20 + bA) / 20.0f;
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0f / 3.1415927f;
        // atan2 yields -180 to 180 degrees, so negatives wrap, e.g. -30 becomes 330; the >= 360
        // branch keeps the range at [0, 360).
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }
        float hueRadians = 3.1415927f * hue / 180.0f;
        float j = (float) Math.pow(achromatic * camViewingConditions.nonlinearityFactor / achromaticResponse,
                camViewingConditions.lightnessFactor * surroundFactor) * 100.0f;
        Math.sqrt(j / 100.0f);
        float whitePlusFour = achromaticResponse + 4.0f;
        // Hues below 20.14 degrees get 360 added before the cosine, e.g. hue 10 is evaluated as
        // 370.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0f + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25f * 3846.1538f * camViewingConditions.chromaticInduction * camViewingConditions.discountingFactor
                * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, camViewingConditions.adaptingLuminance), 0.73)
                * (float) Math.pow(t, 0.9);
        // Chroma scales alpha by the square root of J/100, so J of 0 forces chroma 0.
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        Math.sqrt(alpha * surroundFactor / whitePlusFour);
        // 43.85965 is 1/0.0228, so M* = ln(1 + 0.0228 * baseLightness * chroma) / 0.0228; a* and
        // b* then place M* on the hue angle.
        float mstar = (float) Math.log(adaptationRoot * chroma * 0.0228f + 1.0f) * 43.85965f;
        double hueRadiansDouble = hueRadians;
        float astar = mstar * (float) Math.cos(hueRadiansDouble);
        float bstar = mstar * (float) Math.sin(hueRadiansDouble);
        // J* = 1.7J / (1 + 0.007J); for J = 50 that is 85 / 1.35, about 62.96.
        return new ColorAppearance(hue, chroma, j, 1.7f * j / (0.007f * j + 1.0f), astar, bstar);
    }

    /**
     * Arguments are J, chroma and hue in degrees, stored as given under the standard conditions;
     * only J*, a* and b* are derived.
     */
    public static ColorAppearance fromJch(float f, float f2, float f3) {
        CamViewingConditions camViewingConditions = CamViewingConditions.STANDARD;
        float surroundFactor = camViewingConditions.surroundFactor;
        double d = f / 100.0;
        Math.sqrt(d);
        float f4 = camViewingConditions.achromaticResponse + 4.0f;
        float f5 = camViewingConditions.baseLightness * f2;
        Math.sqrt(f2 / (float) Math.sqrt(d) * camViewingConditions.surroundFactor / f4);
        float f6 = (float) Math.log(f5 * 0.0228 + 1.0) * 43.85965f;
        double d2 = 3.1415927f * f3 / 180.0f;
        float f7 = f6 * (float) Math.cos(d2);
        float f8 = f6 * (float) Math.sin(d2);
        return new ColorAppearance(f3, f2, f, 1.7f * f / (0.007f * f + 1.0f), f7, f8);
    }

    /**
     * Round-trips a fromInt result only when given the conditions it was built with; both
     * factories use CamViewingConditions.STANDARD.
     */
    public final int toInt(CamViewingConditions camViewingConditions) {
        float f;
        float f2 = this.chroma;
        float f3 = this.j;
        // Zero chroma or zero J short-circuits to 0, which also avoids dividing by sqrt(0) when J
        // is 0.
        if (f2 == 0.0f || f3 == 0.0f) {
            f = 0.0f;
        } else {
            f = f2 / ((float) Math.sqrt(((double) f3) / 100.0d));
        }
        float f4 = camViewingConditions.adaptingLuminance;
        float f5 = this.hue;
        float f6 = camViewingConditions.backgroundLuminance;
        // The exponent 1.1111 is 1/0.9, undoing the t^0.9 step of fromInt.
        float pow = (float) Math.pow(((double) f) / Math.pow(1.64d - Math.pow(0.29d, (double) f4), 0.73d), 1.1111111111111112d);
        float f7 = 3.1415927f * f5;
        float f8 = f7 / 180.0f;
        float cos = ((float) (Math.cos(2.0d + (double) f8) + 3.8d)) * 0.25f;
        // Recovers the achromatic signal by inverting J's power law with the reciprocal exponent.
        float pow2 = camViewingConditions.achromaticResponse * (float) Math.pow(f3 / 100.0d,
                1.0d / camViewingConditions.surroundFactor / camViewingConditions.lightnessFactor);
        float f9 = cos * 3846.1538f * camViewingConditions.chromaticInduction * camViewingConditions.discountingFactor;
        float f10 = pow2 / camViewingConditions.nonlinearityFactor;
        float sin = (float) Math.sin((double) f8);
        float cos2 = (float) Math.cos((double) f8);
        // Solves for the chroma magnitude along the hue, then splits it into red-green (f12) and
        // yellow-blue (f13) parts.
        float f11 = (0.305f + f10) * 23.0f * pow / (pow * 108.0f * sin + (11.0f * pow * cos2 + f9 * 23.0f));
        float f12 = cos2 * f11;
        float f13 = f11 * sin;
        float f14 = f10 * 460.0f;
        float f15 = (288.0f * f13 + (451.0f * f12 + f14)) / 1403.0f;
        float f16 = (f14 - 891.0f * f12 - 261.0f * f13) / 1403.0f;
        float f17 = (f14 - f12 * 220.0f - f13 * 6300.0f) / 1403.0f;
        // Undo the post-adaptation compression.
        float max = (float) Math.max(0.0d, (Math.abs(f15) * 27.13d) / (400.0d - Math.abs(f15)));
        float f18 = 100.0f / f6;
        // Solving y = 400x / (x + 27.13) gives x = 27.13y / (400 - y); max clamps to 0 once |y|
        // reaches 400, and 2.381 is 1/0.42.
        float signum = Math.signum(f15) * f18 * (float) Math.pow(max, 2.380952380952381d);
        float max2 = (float) Math.max(0.0d, (Math.abs(f16) * 27.13d) / (400.0d - Math.abs(f16)));
        float signum2 = Math.signum(f16) * f18 * (float) Math.pow(max2, 2.380952380952381d);
        float max3 = (float) Math.max(0.0d, (Math.abs(f17) * 27.13d) / (400.0d - Math.abs(f17)));
        float signum3 = Math.signum(f17) * f18 * (float) Math.pow(max3, 2.380952380952381d);
        float[] whitePoint = camViewingConditions.whitePoint;
        // Dividing by the white point undoes the forward scaling before the matrix maps back to
        // XYZ.
        float f19 = signum / whitePoint[0];
        float f20 = signum2 / whitePoint[1];
        float f21 = signum3 / whitePoint[2];
        float[][] fArr = ColorMath.CONE_TO_XYZ;
        return XyzColor.toArgb(
                fArr[0][0] * f19 + fArr[0][1] * f20 + fArr[0][2] * f21,
                fArr[1][0] * f19 + fArr[1][1] * f20 + fArr[1][2] * f21,
                fArr[2][0] * f19 + fArr[2][1] * f20 + fArr[2][2] * f21);
    }
}
