// Stands for a library string-building helper (appends the parts in order).
package unnamed;

public final class TextBuilders {
    private TextBuilders() {
    }

    public static StringBuilder appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
