// Stand-in for androidx.core.view.WindowInsetsAnimationCompat: one animation of some inset types (its state is in the backend).
package unnamed;

import android.view.animation.Interpolator;

public class InterpolatorHolder {
    public final IBackend backend;

    public InterpolatorHolder(int typeMask, Interpolator interpolator, long durationMillis) {
        backend = new IBackend(typeMask, interpolator, durationMillis);
    }
}
