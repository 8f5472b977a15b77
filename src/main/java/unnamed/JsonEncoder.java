package unnamed;

/**
 * Text joining helpers. {@link #h} is the step that turns one part into text: a CharSequence as
 * it is, anything else through toString.
 */
public final class JsonEncoder {
    public static CharSequence h(Object part) {
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
