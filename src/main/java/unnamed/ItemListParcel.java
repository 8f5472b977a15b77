/*
 * Parcelable wrapper around a list whose equality ignores order and repeats; writeToParcel stores
 * the list as field 1 inside a begin/end frame.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class ItemListParcel extends AbstractParcelable {
    public static final Parcelable.Creator<ItemListParcel> CREATOR = new ItemListCreator(16);

    public final List items;

    public ItemListParcel(ArrayList lineBreaks) {
        Preconditions.checkNotNull(lineBreaks);
        // Keeps the caller's list itself, so later changes to that list show here.
        this.items = lineBreaks;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ItemListParcel)) {
            return false;
        }
        ItemListParcel that = (ItemListParcel) other;
        List these = this.items;
        List those = that.items;
        // Two-way containsAll gives set equality: [a, b, a] equals [b, a].
        return these.containsAll(those) && those.containsAll(these);
    }

    @Override
    public final int hashCode() {
        // Hashing a HashSet of the items matches the set-based equals.
        return Arrays.hashCode(new Object[]{new HashSet(this.items)});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ParcelWriter.begin(dest, 20293);
        ParcelWriter.writeList(dest, 1, this.items);
        ParcelWriter.end(dest, header);
    }
}
