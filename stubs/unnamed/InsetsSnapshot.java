// Stand-in for androidx.core.view.WindowInsetsCompat: a view's window insets by compat type (status bars 1, navigation bars 2, ime 8, system bars 7, ...).
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public class InsetsSnapshot {
    public static final InsetsSnapshot CONSUMED = new InsetsSnapshot(WindowInsets.CONSUMED);
    public final InsetsImpl impl;

    public InsetsSnapshot(WindowInsets insets) {
        impl = new InsetsImpl(insets);
    }

    /** A copy of src, or empty insets when src is null. */
    public InsetsSnapshot(InsetsSnapshot src) {
        impl = new InsetsImpl(src != null ? src.impl.platform : null);
        if (src != null) {
            impl.insetsArray = src.impl.insetsArray;
        }
    }

    /** Wraps platform insets; the view is only a hint here (its root insets are not merged in). */
    public static InsetsSnapshot wrap(WindowInsets insets, View view) {
        return new InsetsSnapshot(Objects.requireNonNull(insets));
    }

    public WindowInsets toWindowInsets() {
        return impl.platform;
    }

    public EdgeInsets getInsets(int typeMask) {
        return impl.getInsets(typeMask);
    }

    public boolean isVisible(int typeMask) {
        return impl.isVisible(typeMask);
    }

    public boolean isConsumed() {
        return impl.isConsumed();
    }

    public int getLeftInset() {
        return impl.platform == null ? 0 : impl.platform.getSystemWindowInsetLeft();
    }

    public int getTopInset() {
        return impl.platform == null ? 0 : impl.platform.getSystemWindowInsetTop();
    }

    public int getRightInset() {
        return impl.platform == null ? 0 : impl.platform.getSystemWindowInsetRight();
    }

    public int getBottomInset() {
        return impl.platform == null ? 0 : impl.platform.getSystemWindowInsetBottom();
    }

    public InsetsSnapshot consumeSystemWindowInsets() {
        return impl.platform == null ? this : new InsetsSnapshot(impl.platform.consumeSystemWindowInsets());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InsetsSnapshot && Objects.equals(impl.platform, ((InsetsSnapshot) o).impl.platform);
    }

    @Override
    public int hashCode() {
        return impl.platform == null ? 0 : impl.platform.hashCode();
    }
}
