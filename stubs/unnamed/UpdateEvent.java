// Stand-in for androidx.recyclerview.widget.AdapterHelper.UpdateOp: one adapter update (1 add, 2 remove, 4 change, 8 move).
package unnamed;

public class UpdateEvent {
    public final int cmd;
    public final int positionStart;
    public final int itemCount;
    public final Object payload;

    public UpdateEvent(int cmd, int positionStart, int itemCount, Object payload) {
        this.cmd = cmd;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
        this.payload = payload;
    }
}
