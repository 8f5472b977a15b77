/*
 * Immutable snapshot of six values copied from a StyleBuilder, taking builder fields c to h in
 * order. Each value is cast as it is copied, so a value of the wrong type throws
 * ClassCastException, while nulls pass through.
 */
package unnamed;

public final class StyleValues {
    public final Float density;
    public final Integer minWidth;
    public final Integer minHeight;
    public final Integer maxWidth;
    public final Integer maxHeight;
    public final AbstractImmutableCollection spec;

    public StyleValues(StyleBuilder styleBuilder) {
        this.density = (Float) styleBuilder.c;
        this.minWidth = (Integer) styleBuilder.d;
        this.minHeight = (Integer) styleBuilder.e;
        this.maxWidth = (Integer) styleBuilder.f;
        this.maxHeight = (Integer) styleBuilder.g;
        this.spec = (AbstractImmutableCollection) styleBuilder.h;
    }
}
