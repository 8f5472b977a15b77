/*
 * Parcelable holder of an immutable collection built from a list. The constructor uses the shared
 * empty list for null input and copyOf otherwise. toString joins the entries with commas, and
 * writeToParcel writes the collection as field 1 inside a header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.List;

public final class ItemListParcel2 extends AbstractParcelable implements ItemListLike {
    public static final Parcelable.Creator<ItemListParcel2> CREATOR = new ItemListCreator(0);
    public final AbstractImmutableCollection items;

    public ItemListParcel2(List list) {
        AbstractImmutableCollection copy;
        if (list == null) {
            ImmutableListIterator emptyIterator = AbstractImmutableCollection.EMPTY_ITERATOR;
            copy = ImmutableArrayList.EMPTY;
        } else {
            copy = AbstractImmutableCollection.copyOf(list);
        }
        this.items = copy;
    }

    @Override
    public final String toString() {
        ImmutableListIterator it = this.items.listIterator(0);
        StringBuilder builder = new StringBuilder();
        // Joins the entries with commas.
        try {
            // The first entry goes in with no comma and each later one after a comma, so [a, b]
            // gives a,b and an empty list gives an empty string.
            if (it.hasNext()) {
                ((Appendable) builder).append(TextJoiner.toText(it.next()));
                while (it.hasNext()) {
                    ((Appendable) builder).append((CharSequence) ",");
                    ((Appendable) builder).append(TextJoiner.toText(it.next()));
                }
            }
        } catch (IOException e) {
            // StringBuilder never throws IOException; the catch exists only because the Appendable
            // append methods declare it.
            throw new AssertionError(e);
        }
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position from beginHeader is what finishHeader needs to close the block, so every
        // field write must come between the two calls.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        AbstractImmutableCollection abstractImmutableCollection = this.items;
        ParcelWriter.writeList(parcel, 1, abstractImmutableCollection);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
