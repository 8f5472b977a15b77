package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollViewCompat {

    /**
     * Only linkage failures are swallowed; any other exception reaches the caller.
     */
    public static void setFrameContentVelocity(NestedScrollView v, float velocity) {
        try {
            v.setFrameContentVelocity(velocity);
        } catch (final LinkageError ignored) {
            // The method may be missing at runtime; nothing to do then.
        }
    }
}
