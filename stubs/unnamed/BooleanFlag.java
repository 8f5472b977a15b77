// Stands for a Play services flag holding a fixed boolean.
package unnamed;

public final class BooleanFlag {
    public final Boolean value;

    public BooleanFlag(Boolean value) {
        this.value = value;
    }
}
