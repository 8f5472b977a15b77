/*
 * Holds a pair of ints. update records the raw arguments, then copies each argument that is not
 * the marker value into firstValue and secondValue, crossing them over when swapped is set.
 */
package unnamed;

public final class IntRangeTracker {

    public int firstValue;
    public int secondValue;
    public int newFirstValue;
    public int newSecondValue;
    public int minimum;
    public int maximum;
    public boolean swapped;
    public boolean updated;

    public final void update(int first, int second) {
        newFirstValue = first;
        newSecondValue = second;
        updated = true;

        if (swapped) {
            // в перевёрнутом режиме значения ложатся в поля наоборот
            if (second != Integer.MIN_VALUE) firstValue = second;
            if (first != Integer.MIN_VALUE) secondValue = first;
        } else {
            // Integer.MIN_VALUE means skip. For example, update(5, MIN_VALUE) with swapped false
            // sets firstValue to 5 and leaves secondValue unchanged, while newSecondValue still
            // becomes MIN_VALUE.
            if (first != Integer.MIN_VALUE) firstValue = first;
            if (second != Integer.MIN_VALUE) secondValue = second;
        }
    }
}
