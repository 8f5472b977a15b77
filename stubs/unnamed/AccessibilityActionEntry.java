// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat: an accessibility action's id, label and command.
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityActionEntry {
    public final AccessibilityNodeInfo.AccessibilityAction action;
    public final ViewCommand command;
    /** the class of the command's argument, when it takes one */
    public final Class argumentClass;

    public AccessibilityActionEntry(int id, CharSequence label, ViewCommand command, Class argumentClass) {
        this.action = new AccessibilityNodeInfo.AccessibilityAction(id, label);
        this.command = command;
        this.argumentClass = argumentClass;
    }

    public int getId() {
        return action.getId();
    }
}
