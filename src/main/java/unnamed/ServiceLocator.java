/*
 * resolve returns null when findProvider has nothing for the type, and otherwise returns that
 * provider's value. getAllInstances casts the set provider's value to Set.
 */
package unnamed;

import java.util.Set;

public abstract class ServiceLocator {
    public abstract ia0 findProvider(Class type);

    public abstract ia0 getSetProvider();

    public Object resolve(Class type) {
        ia0 provider = findProvider(type);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    public Set getAllInstances() {
        return (Set) getSetProvider().get();
    }
}
