/*
 * Parcelable wrapper around one non-null string, compared and hashed by that string alone.
 * writeToParcel writes it as field 1 between a header that ParcelWriter begins and finishes.
 * CREATOR comes from CreatorFactory with kind 18.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableToken extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelableToken> CREATOR = new CreatorFactory(18);

    public final String value;

    public ParcelableToken(String value) {
        Preconditions.checkNotNull(value);
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal;
        if (!(other instanceof ParcelableToken)) {
            return false;
        }
        equal = this.value.equals(((ParcelableToken) other).value);
        return equal;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the string's hash, which stays consistent with
        // equals.
        Object[] values = new Object[] { this.value };
        return Arrays.hashCode(values);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.value);
        ParcelWriter.finishHeader(parcel, header);
    }
}
