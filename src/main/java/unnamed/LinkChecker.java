package unnamed;

/** Whether a text is a link worth handing to the core's link:parse (a scheme followed by "://"). */
public final class LinkChecker {
    private LinkChecker() {
    }

    public static boolean isLinkValid(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        int at = s.indexOf("://");
        return at > 0 && at + 3 < s.length();
    }
}
