// Stand-in for androidx.recyclerview.widget.ViewInfoStore.InfoRecord: a holder's layout info before and after a layout (flags 1 disappeared, 4 pre, 8 post), pooled.
package unnamed;

import android.util.Pools;

public class TransitionInfo {
    public static final Pools.SimplePool<TransitionInfo> pool = new Pools.SimplePool<>(20);
    public int flags;
    public ItemHolderInfo preInfo;
    public ItemHolderInfo postInfo;

    public static TransitionInfo obtain() {
        TransitionInfo info = pool.acquire();
        return info == null ? new TransitionInfo() : info;
    }
}
