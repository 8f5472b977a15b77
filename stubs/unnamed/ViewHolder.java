// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder: one item's view, its adapter position and state flags.
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ViewHolder {
    public static final int FLAG_UPDATE = 2, FLAG_INVALID = 4, FLAG_REMOVED = 8, FLAG_NOT_RECYCLABLE = 16, FLAG_IGNORE = 128, FLAG_TMP_DETACHED = 256, FLAG_ADAPTER_FULLUPDATE = 1024;
    public final View itemView;
    public int position = -1;
    public int oldPosition = -1;
    public int itemViewType;
    public int flags;
    public RecyclerView ownerRecyclerView;
    public RecyclerAdapter bindingAdapter;
    public List<Object> payloads;
    public List<Object> unmodifiedPayloads;
    public ViewHolder shadowedHolder;
    public ViewHolder shadowingHolder;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public final int getAdapterPosition() {
        return ownerRecyclerView == null ? -1 : ownerRecyclerView.F(this);
    }

    public final boolean shouldIgnore() {
        return (flags & FLAG_IGNORE) != 0;
    }

    public final void addFlags(int add) {
        flags |= add;
    }

    public final boolean isInvalid() {
        return (flags & FLAG_INVALID) != 0;
    }

    public final boolean isRemoved() {
        return (flags & FLAG_REMOVED) != 0;
    }

    public final boolean isTmpDetached() {
        return (flags & FLAG_TMP_DETACHED) != 0;
    }

    /**
     * There is no nesting count here: RecyclerView clears this flag only after as many true calls
     * as false ones, but here one true call clears it.
     */
    public final void setIsRecyclable(boolean recyclable) {
        flags = recyclable ? flags & ~FLAG_NOT_RECYCLABLE : flags | FLAG_NOT_RECYCLABLE;
    }

    /**
     * applyToPreLayout is ignored here; RecyclerView also keeps a pre-layout position and shifts
     * it by offset when that argument is true.
     */
    public final void offsetPosition(int offset, boolean applyToPreLayout) {
        if (oldPosition == -1) {
            oldPosition = position;
        }
        position += offset;
        if (itemView.getLayoutParams() instanceof ItemLayoutParams) {
            ((ItemLayoutParams) itemView.getLayoutParams()).insetsDirty = true;
        }
    }

    @Override
    public String toString() {
        return "ViewHolder{" + Integer.toHexString(hashCode()) + " position=" + position + " flags=" + flags + "}";
    }
}
