package unnamed;

/** The error text that the connection notifications show. */
public final class ErrorTexts {
    /** The stored error without surrounding blanks. */
    public static String formatError(String error) {
        return error.trim();
    }
}
