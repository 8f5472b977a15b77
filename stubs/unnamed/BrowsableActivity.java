// Stands for the context-bound component a library component factory builds; none of its members is called here.
package unnamed;

import android.content.Context;

public final class BrowsableActivity {
    public final Context context;

    public BrowsableActivity(Context context) {
        this.context = context;
    }
}
