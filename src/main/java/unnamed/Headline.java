package unnamed;

/**
 * The home headline: first line, second line and the second line's colour.
 */
public final class Headline {
    public final String title;
    public final String subtitle;
    public final int colorRes;

    public Headline(String first, String second, int secondColor) {
        this.title = first;
        this.subtitle = second;
        this.colorRes = secondColor;
    }
}
