// Stands for the shared empty element array of Play services' shaded collections.
package unnamed;

public final class SharedArrays {
    public static final Object[] ELEMENTS = new Object[0];

    private SharedArrays() {
    }
}
