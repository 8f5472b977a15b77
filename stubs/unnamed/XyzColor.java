// Stands for material-color-utilities' ColorUtils.argbFromXyz: CIE XYZ (Y up to 100) to sRGB ARGB.
package unnamed;

public abstract class XyzColor {
    private static final double[][] XYZ_TO_SRGB = {
            {3.2413774792388685, -1.5376652402851851, -0.49885366846268053},
            {-0.9691452513005321, 1.8758853451067872, 0.04156585616912061},
            {0.05562093689691305, -0.20395524564742123, 1.0571799111220335}};

    public static int toArgb(float x, float y, float z) {
        double lx = x / 100.0;
        double ly = y / 100.0;
        double lz = z / 100.0;
        int r = delinearize(XYZ_TO_SRGB[0][0] * lx + XYZ_TO_SRGB[0][1] * ly + XYZ_TO_SRGB[0][2] * lz);
        int g = delinearize(XYZ_TO_SRGB[1][0] * lx + XYZ_TO_SRGB[1][1] * ly + XYZ_TO_SRGB[1][2] * lz);
        int b = delinearize(XYZ_TO_SRGB[2][0] * lx + XYZ_TO_SRGB[2][1] * ly + XYZ_TO_SRGB[2][2] * lz);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    // Linear channel (0..1) to an sRGB byte.
    private static int delinearize(double linear) {
        double v = linear <= 0.0031308 ? linear * 12.92 : 1.055 * Math.pow(linear, 1.0 / 2.4) - 0.055;
        return (int) Math.max(0, Math.min(255, Math.round(v * 255.0)));
    }
}
