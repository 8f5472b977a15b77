/*
 * Parcelable pair of two strings, each with an optional extra, written to a parcel as numbered
 * fields 1 to 4 and created through a TripleCreator. toString joins with commas whichever strings
 * pass NamePredicates.PRESENT.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class NamePair extends AbstractParcelable {
    public static final Parcelable.Creator<NamePair> CREATOR = new TripleCreator(29);

    public final String first, second;
    public final NameExtra firstExtra, secondExtra;

    public NamePair(final String first, final String second, final NameExtra firstExtra, final NameExtra secondExtra) {
        this.first = first;
        this.second = second;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
    }

    public String toString() {
        // Example: if first "a" and second "b" both pass the filter the result is "a,b"; if only
        // "b" passes, the result is "b".
        return Stream.of(this.first, this.second)
                .filter(NamePredicates.PRESENT)
                .collect(Collectors.joining(","));
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.first);
        ParcelWriter.writeString(parcel, 2, this.second);
        ParcelWriter.writeParcelable(parcel, 3, this.firstExtra, n);
        ParcelWriter.writeParcelable(parcel, 4, this.secondExtra, n);
        ParcelWriter.finishObject(parcel, n2);
    }
}
