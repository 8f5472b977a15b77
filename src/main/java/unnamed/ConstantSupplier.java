/*
 * Supplies one of two fixed values on demand, chosen by a kind code set at construction.
 */
package unnamed;

import java.util.Collections;

public final class ConstantSupplier implements ValueProvider {
    public static final ConstantSupplier emptySet = new ConstantSupplier(0);
    public static final ConstantSupplier nullValue = new ConstantSupplier(1);
    public final int kind;

    public ConstantSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Collections.EMPTY_SET;
            // Every kind other than 0, including the nullValue instance's 1, yields null.
            default:
                return null;
        }
    }
}
