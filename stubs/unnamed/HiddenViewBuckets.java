// Stand-in for androidx.recyclerview.widget.ChildHelper.Bucket: which child indexes are hidden, as bits.
package unnamed;

import java.util.BitSet;

public class HiddenViewBuckets {
    public final BitSet bits = new BitSet();

    public boolean isHidden(int index) {
        return bits.get(index);
    }

    public void hide(int index) {
        bits.set(index);
    }

    public void unhide(int index) {
        bits.clear(index);
    }
}
