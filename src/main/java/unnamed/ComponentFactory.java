package unnamed;

import android.content.Context;

import java.util.List;

/**
 * create builds its object from what the given resolver finds. getEntries returns a raw List,
 * empty unless a factory lists entries.
 */
public interface ComponentFactory {
    public Object create(ServiceResolver resolver);

    public default List getEntries() { return java.util.Collections.emptyList(); }
}
