package unnamed;

import android.net.Uri;

/** Subscription addresses as the assistant tells them apart. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** Whether the address is on one of the app's trusted domains (or a subdomain of one). */
    public static boolean isInternal(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String domain : TrustedDomains.trusted) {
            if (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
