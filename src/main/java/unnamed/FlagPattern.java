package unnamed;

/**
 * How FlagView paints a flag. FlagView switches on the ordinal, so the order is fixed.
 */
public enum FlagPattern {
    H3, V3, H2, NORDIC, CROSS, DISC, STARS, STRIPES
}
