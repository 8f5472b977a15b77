/*
 * Holds a label string paired with a boxed Integer, both set once in the constructor.
 */
package unnamed;

public final class LabeledValue {
    public final String label;
    public final Integer value;

    public LabeledValue(String label, Integer value) {
        this.label = label;
        this.value = value;
    }
}
