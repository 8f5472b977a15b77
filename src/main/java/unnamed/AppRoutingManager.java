package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Per-app routing, kept in prefs velius_app_routing: "enabled" (on unless stored false) and
 * "selected_packages", a JSON array of package names.
 */
public final class AppRoutingManager {
    public final Context context;
    public final SharedPreferences prefs;

    public AppRoutingManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.prefs = this.context.getSharedPreferences("velius_app_routing", 0);
    }

    public final boolean isPerAppEnabled() {
        return this.prefs.getBoolean("enabled", true);
    }

    /** Malformed saved JSON reads as no selection. */
    public final Set<String> getSelectedPackages() {
        Set<String> packages = new LinkedHashSet<>();
        try {
            JSONArray array = new JSONArray(this.prefs.getString("selected_packages", "[]"));
            for (int i = 0; i < array.length(); i++) {
                packages.add(array.getString(i));
            }
        } catch (Exception ignored) {
        }
        return packages;
    }

    public final void setSelectedPackages(Set<String> packages) {
        this.prefs.edit().putString("selected_packages", new JSONArray(packages).toString()).apply();
    }
}
