package unnamed;

import java.util.Locale;

/** QR login links, velius://qr/<code>: the code another device shows to be approved here. */
public final class QrCodes {
    private QrCodes() {
    }

    /** The login code of a QR login link, or null for any other text. */
    public static String parse(String url) {
        if (url == null) {
            return null;
        }
        String s = url.trim();
        if (!s.toLowerCase(Locale.ROOT).startsWith("velius://qr/")) {
            return null;
        }
        String code = s.substring("velius://qr/".length());
        int end = code.indexOf('?');
        if (end >= 0) {
            code = code.substring(0, end);
        }
        return code.length() > 0 ? code : null;
    }
}
