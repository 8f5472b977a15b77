/*
 * Serializable record of a receiver, a class, a name, a signature and a static flag, from which
 * resolve() builds an adapter. Static bindings get a new ReflectiveAdapter over the class, and the
 * others get whatever AdapterFactory.a returns for it. The cached holder is transient, so
 * serialization drops it.
 */
package unnamed;

import java.io.Serializable;

public abstract class LazyBinding implements LazyHolder, Serializable {

    public final Class type;
    public final String name;

    public final String signature;

    public final boolean isStatic;

    public final Object receiver;
    public transient LazyHolder cached;

    public LazyBinding(Object receiver, Class type, String name, String signature, boolean isStatic) {
        this.receiver = receiver;
        this.type = type;
        this.name = name;
        this.signature = signature;
        this.isStatic = isStatic;
    }

    public final Adapter2 resolve() {
        if (this.isStatic) {
            AdapterFactory.a.getClass();
            return new ReflectiveAdapter(this.type);
        }
        return AdapterFactory.a(this.type);
    }
}
