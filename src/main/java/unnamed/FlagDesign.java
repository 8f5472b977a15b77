package unnamed;

/**
 * A flag as FlagView draws it: the pattern and up to three colours (0 where unused).
 */
public final class FlagDesign {
    public final FlagPattern pattern;
    public final int primary;
    public final int secondary;
    public final int tertiary;

    public FlagDesign(FlagPattern pattern, int primary, int secondary, int tertiary) {
        this.pattern = pattern;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
