// Stand-in for androidx.core.view.ViewCompat.AccessibilityViewProperty: a view's accessibility property, set on the framework from its minimum API, else kept in a view tag (kind 2 = state description).
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityProperty {
    public final int tagKey;
    public final Class type;
    public final int contentChangeType;
    public final int frameworkMinimumSdk;
    public final int kind;

    public AccessibilityProperty(int tagKey, Class type, int contentChangeType, int frameworkMinimumSdk, int kind) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.frameworkMinimumSdk = frameworkMinimumSdk;
        this.kind = kind;
    }

    public void set(View view, Object value) {
        // Only kind 2 reaches the framework here, while androidx sets each property kind on the
        // framework from its own minimum API.
        if (Build.VERSION.SDK_INT >= frameworkMinimumSdk && kind == 2) {
            view.setStateDescription((CharSequence) value);
            return;
        }
        Object old = view.getTag(tagKey);
        if (old == null ? value == null : old.equals(value)) {
            return;
        }
        // Unlike androidx, no accessibility delegate is attached to the view before the tag is
        // set.
        view.setTag(tagKey, value);
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService("accessibility");
        if (manager != null && manager.isEnabled() && view.getParent() != null) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(contentChangeType);
            view.sendAccessibilityEventUnchecked(event);
        }
    }
}
