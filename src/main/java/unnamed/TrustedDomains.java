package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

/** Domains the app trusts for its endpoints: the built-in ones and those added by domain moves. */
public final class TrustedDomains {
    public static final Set<String> builtIn = Collections.emptySet();
    public static volatile LinkedHashSet<String> trusted = new LinkedHashSet<>(builtIn);

    private TrustedDomains() {
    }

    /** The built-in domains followed by the ones stored under velius_endpoints "trusted". */
    public static void load(Context context) {
        LinkedHashSet<String> hosts = new LinkedHashSet<>(builtIn);
        String stored = context.getApplicationContext().getSharedPreferences("velius_endpoints", 0)
                .getString("trusted", "");
        try {
            JSONArray array = new JSONArray(stored == null || stored.length() == 0 ? "[]" : stored);
            for (int i = 0; i < array.length(); i++) {
                String host = array.optString(i, "");
                if (host.length() > 0) {
                    hosts.add(host);
                }
            }
        } catch (Exception ignored) {
            // An unreadable list leaves only the built-in domains.
        }
        trusted = hosts;
    }

    /** True when the link's host is a trusted domain or lies under one. */
    public static boolean isTrusted(String url) {
        String host = android.net.Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        for (String domain : trusted) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /** The web cabinet's address (velius_endpoints "account") without a trailing slash; "" when unset. */
    public static String getBaseUrl(Activity activity) {
        String stored = activity.getApplicationContext().getSharedPreferences("velius_endpoints", 0)
                .getString("account", "");
        return stored == null ? "" : StringUtils.trimEnd(StringUtils.trim(stored).toString(), '/');
    }
}
