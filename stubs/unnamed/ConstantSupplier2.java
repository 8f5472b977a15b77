// Stands for Play services' supplier of a fixed value.
package unnamed;

public final class ConstantSupplier2 {
    public final Object value;

    public ConstantSupplier2(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
