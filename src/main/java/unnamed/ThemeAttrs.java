/*
 * Exposes a fixed table of twelve int constants as one shared static array.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] attrs = {
        16842948,
        16842987,
        16842993,
        2130969020,
        2130969021,
        2130969022,
        2130969023,
        2130969024,
        2130969171,
        2130969449,
        2130969504,
        2130969510
    };
}
