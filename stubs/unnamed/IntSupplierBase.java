// Stands for kotlin.jvm.internal.Lambda (the base of a Kotlin lambda object, which knows its arity).
package unnamed;

import kotlin.jvm.internal.Lambda;

public abstract class IntSupplierBase extends Lambda {
    public IntSupplierBase(int arity) {
        super(arity);
    }
}
