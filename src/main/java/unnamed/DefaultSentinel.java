/*
 * Serializable ConstantSpec subclass, constructed with 0, whose a() returns the a() of the static
 * ConstantSpec.d.
 */
package unnamed;

import java.io.Serializable;

public final class DefaultSentinel extends ConstantSpec implements Serializable {
    @Override // unnamed.ConstantSpec
    public final int a() {
        return ConstantSpec.d.a();
    }

    @Override // unnamed.ConstantSpec
    public final int b() {
        throw null;
    }

    public DefaultSentinel() {
        super(0);
    }
}
