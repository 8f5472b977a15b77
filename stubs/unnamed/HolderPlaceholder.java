// Stands for a futures library holder: work queued under the host's lock until it is attached, then run at once.
package unnamed;

import java.util.ArrayList;

public final class HolderPlaceholder {
    public final Object host = new Object();
    public boolean attached;
    public final ArrayList state = new ArrayList();
}
