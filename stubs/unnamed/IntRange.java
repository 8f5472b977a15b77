// Stands for kotlin.ranges.IntRange (a progression with step 1) under the name the app's files use.
package unnamed;

public class IntRange extends ly {
    public IntRange(int first, int last) {
        super(first, last, 1);
    }
}
