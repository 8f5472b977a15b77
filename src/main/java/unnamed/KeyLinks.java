package unnamed;

import java.util.Locale;

/** The app's key links, velius://key/<KEY>?root=…&api=… (the form AccountRegistry.buildKeyLink writes). */
public final class KeyLinks {
    private KeyLinks() {
    }

    public static boolean isKeyLink(String url) {
        return url != null && url.trim().toLowerCase(Locale.ROOT).startsWith("velius://key/");
    }
}
