// Stand-in for com.google.android.material.animation.AnimationUtils.lerp.
package unnamed;

public abstract class Interpolation {
    public static int lerp(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
