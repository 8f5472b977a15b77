// Stands for Firebase's component discovery entry: a registrar class named in the manifest, made when asked.
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

public final class Registrar {
    public final String name;

    public Registrar(String name) {
        this.name = name;
    }

    public ComponentRegistrar instantiate() {
        try {
            Class<?> type = Class.forName(name);
            if (!ComponentRegistrar.class.isAssignableFrom(type)) {
                throw new IllegalStateException("Class " + name + " is not an instance of ComponentRegistrar");
            }
            return (ComponentRegistrar) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not instantiate " + name, e);
        }
    }
}
