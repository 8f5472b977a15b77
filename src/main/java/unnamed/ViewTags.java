package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** The part of androidx.core's ViewCompat that the home screen calls: per-view state and the accessibility delegate. */
public final class ViewTags {
    /** Per-view state kept beside the views (weakly, so views can go). */
    public static final WeakHashMap viewState = new WeakHashMap();

    private ViewTags() {
    }

    /** A null delegate restores the platform default. */
    public static void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
        if (view.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        view.setAccessibilityDelegate(delegate == null ? null : delegate.helper);
    }
}
