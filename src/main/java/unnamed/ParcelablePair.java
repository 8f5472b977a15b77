/*
 * Parcelable pair of lm1 values with field-by-field equality and a matching hash, written to a
 * Parcel as two numbered fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelablePair extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelablePair> CREATOR = new ok1(3);
    public final lm1 first;
    public final lm1 second;

    public ParcelablePair(lm1 first, lm1 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ParcelablePair)) {
            return false;
        }
        ParcelablePair parcelablePair = (ParcelablePair) obj;
        // Each field is compared with Objects2.a, and hashCode hashes the same two fields, so
        // pairs that are equal here hash alike.
        return Objects2.a(this.first, parcelablePair.first) && Objects2.a(this.second, parcelablePair.second);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.first, this.second});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The start value returned here must be passed to ParcelWriter.o after every field has
        // been written.
        int start = ParcelWriter.n(parcel, 20293);
        lm1 firstValue = this.first;
        // A null field is still written under its id, 1 for first and 2 for second, with a null
        // payload.
        ParcelWriter.b(parcel, 1, firstValue == null ? null : firstValue.i());
        lm1 secondValue = this.second;
        ParcelWriter.b(parcel, 2, secondValue != null ? secondValue.i() : null);
        ParcelWriter.o(parcel, start);
    }
}
