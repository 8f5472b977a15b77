package unnamed;

import android.content.Context;

import java.util.List;

/**
 * create builds its object from the given context. getEntries returns a raw List.
 */
public interface ComponentFactory {
    public Object create(Context context);

    public List getEntries();
}
