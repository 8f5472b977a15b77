/*
 * Parcelable value of one int and two shorts, with field-by-field equality and hashing.
 * writeToParcel writes them as fields 1 to 3 inside a header block, each with a size argument of
 * 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableTriple extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelableTriple> CREATOR = new TripleCreator(9);
    public final int intValue;
    public final short firstShort;
    public final short secondShort;

    public ParcelableTriple(int i, short s, short s2) {
        this.intValue = i;
        this.firstShort = s;
        this.secondShort = s2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ParcelableTriple)) {
            return false;
        }
        ParcelableTriple parcelableTriple = (ParcelableTriple) obj;
        return this.intValue == parcelableTriple.intValue && this.firstShort == parcelableTriple.firstShort && this.secondShort == parcelableTriple.secondShort;
    }

    @Override
    public final int hashCode() {
        // Hashes the boxed values in field order, so equal triples hash equally.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.intValue), Short.valueOf(this.firstShort), Short.valueOf(this.secondShort)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.intValue);
        ParcelWriter.writeHeader(parcel, 2, 4);
        // The shorts widen to int and each fills a 4-byte int slot; e.g. a short of -1 is written
        // as the int -1.
        parcel.writeInt(this.firstShort);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.secondShort);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
