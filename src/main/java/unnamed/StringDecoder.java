package unnamed;

/**
 * Stands for the app's hidden-string decoder (also called EncodedStrings and XorBase64Decoder).
 * It decodes nothing on purpose: every call gives "", so callers fall back to the endpoints kept
 * in the velius_endpoints settings.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    /** Returns "" whatever the encoded text. */
    public static String decodeBase64Xor(String encoded) {
        return "";
    }
}
