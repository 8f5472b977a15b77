/*
 * Static wrappers that read a LaunchResult parcelable from a Bundle, and a node's unique id and
 * text-selectable flag. All three platform calls need API level 33 or later.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class CompatUtils {

    public static Object getParcelable(Bundle bundle, String key) {
        return bundle.getParcelable(key, LaunchResult.class);
    }

    public static String getUniqueId(AccessibilityNodeInfo info) {
        return info.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo info) {
        return info.isTextSelectable();
    }
}
