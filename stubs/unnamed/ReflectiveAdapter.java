// Stands for kotlin.jvm.internal.PackageReference / ClassReference: a declaration container for a Java class.
package unnamed;

public final class ReflectiveAdapter implements Adapter2 {
    public final Class jClass;

    public ReflectiveAdapter(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
