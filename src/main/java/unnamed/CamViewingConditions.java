/*
 * Builds one shared set of colour-appearance viewing conditions at class load and keeps them in
 * STANDARD. The static block maps the white point through the XYZ_TO_CONE matrix into three
 * channel responses. It derives a clamped degree of adaptation, per-channel adaptation factors, a
 * luminance-level factor and a background ratio from those responses. It then compresses the
 * adapted white responses nonlinearly, and the constructor stores the results as they are given.
 */
package unnamed;

public final class CamViewingConditions {
    public static final CamViewingConditions STANDARD;
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float backgroundLuminance;
    public final float baseLightness;
    public final float chromaticInduction;
    public final float discountingFactor;
    public final float lightnessFactor;
    public final float nonlinearityFactor;
    public final float surroundFactor;
    /**
     * Receives the three per-channel adaptation factors computed in the static block, not the raw
     * white point.
     */
    public final float[] whitePoint;

    static {
        // Scales the epsilon-cube value once; the degree of adaptation and the luminance-level
        // factor both use this scaled value.
        float cieEpsilonCube = (float) ((ColorMath.getCieEpsilonCube() * 63.66197723675813d) / 100.0d);
        float[] white = ColorMath.WHITE_POINT;
        float whiteX = white[0];
        float[][] matrix = ColorMath.XYZ_TO_CONE;
        float[] redRow = matrix[0];
        // Each channel response is the dot product of one matrix row with the white point's three
        // components.
        float partialRed = (redRow[0] * whiteX) + (redRow[1] * white[1]);
        float whiteZ = white[2];
        float whiteRed = partialRed + (redRow[2] * whiteZ);
        float[] greenRow = matrix[1];
        float partialGreen = (greenRow[0] * whiteX) + (greenRow[1] * white[1]);
        float whiteGreen = (greenRow[2] * whiteZ) + partialGreen;
        float[] blueRow = matrix[2];
        float whiteBlue = (whiteX * blueRow[0]) + (blueRow[1] * white[1]) + (blueRow[2] * whiteZ);
        // Degree of adaptation, clamped to [0, 1]
        float degree = (1.0f - ((float) Math.exp(((-cieEpsilonCube) - 42.0f) / 92.0f) * 0.2777778f)) * 1.0f;
        double degreeValue = degree;
        float clampedDegree = degree;
        // Keeps the degree inside [0, 1]; for example, a computed 1.2 becomes 1.0 and -0.1 becomes
        // 0.0.
        if (degreeValue > 1.0d) {
            clampedDegree = 1.0f;
        } else if (degreeValue < 0.0d) {
            clampedDegree = 0.0f;
        }
        float redScale = 100.0f / whiteRed;
        float greenScale = 100.0f / whiteGreen;
        float blueScale = 100.0f / whiteBlue;
        // Each factor blends 100/white and 1 by the degree. With degree 0.5 and whiteRed 80 the
        // factor is 1.25*0.5 + 0.5 = 1.125; degree 1 gives 100/white and degree 0 gives 1.
        float[] adaptation = {redScale * clampedDegree + 1.0f - clampedDegree, greenScale * clampedDegree + 1.0f - clampedDegree, blueScale * clampedDegree + 1.0f - clampedDegree};
        float k = 1.0f / ((cieEpsilonCube * 5.0f) + 1.0f);
        float kFourth = k * k * k * k;
        float oneMinusKFourth = 1.0f - kFourth;
        // Mixes a cube-root term weighted by (1 - k^4)^2 with a linear term weighted by k^4, where
        // k = 1/(5c + 1).
        float luminanceFactor = 0.1f * oneMinusKFourth * oneMinusKFourth * ((float) Math.cbrt(cieEpsilonCube * 5.0d)) + kFourth * cieEpsilonCube;
        // Uses the unscaled epsilon-cube value divided by the white Y component; a zero Y would
        // make this ratio infinite.
        float backgroundRatio = ColorMath.getCieEpsilonCube() / white[1];
        double backgroundRatioValue = backgroundRatio;
        float sqrt = (float) Math.sqrt(backgroundRatioValue) + 1.48f;
        // This one value is passed for both nonlinearityFactor and chromaticInduction.
        float pow = 0.725f / ((float) Math.pow(backgroundRatioValue, 0.2d));
        float powRed = (float) Math.pow(adaptation[0] * luminanceFactor * whiteRed / 100.0d, 0.42d);
        float powGreen = (float) Math.pow(adaptation[1] * luminanceFactor * whiteGreen / 100.0d, 0.42d);
        float powBlue = (float) Math.pow(adaptation[2] * luminanceFactor * whiteBlue / 100.0d, 0.42d);
        // Each response is 400x/(x + 27.13), so it stays below 400 for positive x; x = 27.13 gives
        // exactly 200.
        float[] adapted = {(400.0f * powRed) / (powRed + 27.13f), (400.0f * powGreen) / (powGreen + 27.13f), (400.0f * powBlue) / (powBlue + 27.13f)};
        // The arguments map to fields by constructor position: adaptingLuminance gets the
        // background ratio, backgroundLuminance gets the luminance factor, baseLightness gets its
        // fourth root and lightnessFactor gets sqrt(ratio) + 1.48.
        STANDARD = new CamViewingConditions(backgroundRatio, pow * ((adapted[0] * 2.0f) + adapted[1] + (0.05f * adapted[2])), pow, pow, 0.69f, 1.0f, adaptation, luminanceFactor, (float) Math.pow(luminanceFactor, 0.25d), sqrt);
    }

    /**
     * Stores the whitePoint array reference itself, so later changes to that array show through
     * this instance.
     */
    public CamViewingConditions(float adaptingLuminance, float achromaticResponse, float nonlinearityFactor, float chromaticInduction, float surroundFactor, float discountingFactor, float[] whitePoint, float backgroundLuminance, float baseLightness, float lightnessFactor) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.nonlinearityFactor = nonlinearityFactor;
        this.chromaticInduction = chromaticInduction;
        this.surroundFactor = surroundFactor;
        this.discountingFactor = discountingFactor;
        this.whitePoint = whitePoint;
        this.backgroundLuminance = backgroundLuminance;
        this.baseLightness = baseLightness;
        this.lightnessFactor = lightnessFactor;
    }
}
