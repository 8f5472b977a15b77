/*
 * Holds two fixed int arrays, attrIds and styleableIds, as public constants.
 */
package unnamed;

public abstract class ThemeAttributes {

    public static final int[] attrIds = {2130969160, 2130969528};

    public static final int[] styleableIds = {16842931, 2130969172, 2130969173, 2130969174, 2130969219, 2130969228, 2130969229};
}
