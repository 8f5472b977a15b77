// Stands for the text form that Play services' shaded Joiner gives each part.
package unnamed;

public final class TextJoiner {
    private TextJoiner() {
    }

    public static CharSequence toText(Object part) {
        return part instanceof CharSequence ? (CharSequence) part : String.valueOf(part);
    }
}
