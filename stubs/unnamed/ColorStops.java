// Stand-in for androidx.core.content.res.GradientColorInflaterCompat.ColorStops: a gradient's colors and their offsets.
package unnamed;

import java.util.List;

public final class ColorStops {
    /** the colors, an int[] */
    public final Object first;
    /** the offsets of the colors, a float[]; null spreads them evenly */
    public final Object second;

    public ColorStops(List<Integer> colors, List<Float> offsets) {
        int size = colors.size();
        int[] colorArray = new int[size];
        float[] offsetArray = new float[size];
        for (int i = 0; i < size; i++) {
            colorArray[i] = colors.get(i);
            offsetArray[i] = offsets.get(i);
        }
        this.first = colorArray;
        this.second = offsetArray;
    }

    public ColorStops(int startColor, int endColor) {
        this.first = new int[]{startColor, endColor};
        this.second = new float[]{0.0f, 1.0f};
    }

    public ColorStops(int startColor, int centerColor, int endColor) {
        this.first = new int[]{startColor, centerColor, endColor};
        this.second = new float[]{0.0f, 0.5f, 1.0f};
    }
}
