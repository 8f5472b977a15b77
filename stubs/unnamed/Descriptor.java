// Stand-in for kotlin.jvm.internal.ClassReference: a Java class seen as a Kotlin class.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class Descriptor {
    /** Kotlin simple names of the Kotlin-named classes, by qualified name (kotlin.Int -> Int). */
    public static final HashMap<String, String> simpleNames = new HashMap<>();

    static {
        for (String name : ClassNames.NAMES.values()) {
            simpleNames.put(name, name.substring(name.lastIndexOf('.') + 1));
        }
    }

    public final Class<?> jClass;

    public Descriptor(Class<?> jClass) {
        this.jClass = jClass;
    }
}
