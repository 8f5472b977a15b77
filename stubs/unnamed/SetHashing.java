// Stands for Guava's Sets.hashCodeImpl: the Set.hashCode rule, null counting as 0.
package unnamed;

import java.util.Set;

public abstract class SetHashing {
    public static int hashOf(Set set) {
        int hash = 0;
        for (Object o : set) {
            hash += o != null ? o.hashCode() : 0;
        }
        return hash;
    }
}
