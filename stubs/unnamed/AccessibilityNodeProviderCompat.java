// Stand-in for androidx.core.view.accessibility.AccessibilityNodeProviderCompat: wraps the platform node provider of a view's delegate.
package unnamed;

import android.view.accessibility.AccessibilityNodeProvider;

public class AccessibilityNodeProviderCompat {
    public final AccessibilityNodeProvider provider;

    public AccessibilityNodeProviderCompat(AccessibilityNodeProvider provider) {
        this.provider = provider;
    }
}
