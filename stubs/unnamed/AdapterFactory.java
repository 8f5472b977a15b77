// Stands for kotlin.jvm.internal.Reflection: a is its factory, a(Class) gives a class's container.
package unnamed;

public final class AdapterFactory {
    public static final AdapterFactory a = new AdapterFactory();

    public static Adapter2 a(Class jClass) {
        return new ReflectiveAdapter(jClass);
    }

    /** getOrCreateKotlinClass: the class seen as a Kotlin class. */
    public static Descriptor kotlinClass(Class jClass) {
        return new Descriptor(jClass);
    }
}
