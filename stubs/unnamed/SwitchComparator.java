// Stands for the library and app comparators merged into one class (kind picks the order): 1 = apps by name, 5 = account devices, this one first and then the most recently seen, 7 = caches, least recently used first.
package unnamed;

import org.json.JSONObject;

import java.util.Comparator;

public final class SwitchComparator implements Comparator<Object> {
    public final int kind;

    public SwitchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 1:
                return ((AppInfo) a).appName.compareToIgnoreCase(((AppInfo) b).appName);
            case 5: {
                JSONObject first = (JSONObject) a;
                JSONObject second = (JSONObject) b;
                int current = Boolean.compare(second.optBoolean("current"), first.optBoolean("current"));
                return current != 0 ? current : second.optString("last_seen_at").compareTo(first.optString("last_seen_at"));
            }
            case 7:
                return Long.compare(((animateEnabled) a).lastUsedMillis, ((animateEnabled) b).lastUsedMillis);
            default:
                throw new IllegalStateException("No comparator of kind " + kind);
        }
    }
}
