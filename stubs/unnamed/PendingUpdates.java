// Stand-in for androidx.recyclerview.widget.AdapterHelper: the adapter's updates that wait for the next layout.
package unnamed;

import java.util.ArrayList;

public class PendingUpdates {
    public final ArrayList<UpdateEvent> ops = new ArrayList<>();
    /** the kinds of the pending updates, ORed: 1 add, 2 remove, 4 change, 8 move */
    public int updateTypes;

    public UpdateEvent obtainOp(Object payload, int cmd, int positionStart, int itemCount) {
        return new UpdateEvent(cmd, positionStart, itemCount, payload);
    }
}
