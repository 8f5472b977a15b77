/*
 * Parcelable pair of a checked flag and a string value, with value-based equality over both
 * fields. hashCode mixes the same two fields that equals compares.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TaggedFlag extends AbstractParcelable {
    public static final Parcelable.Creator<TaggedFlag> CREATOR = new CreatorFactory(29);
    public final boolean checked;
    public final String value;

    public TaggedFlag(String str, boolean z) {
        if (z) {
            // Only a checked flag passes its string to Preconditions.f; an unchecked one keeps any
            // value, null included.
            Preconditions.f(str);
        }
        this.checked = z;
        this.value = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TaggedFlag)) {
            return false;
        }
        TaggedFlag taggedFlag = (TaggedFlag) object;
        if (this.checked != taggedFlag.checked || !Objects2.a(this.value, taggedFlag.value)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.checked), this.value});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field 1 holds checked as an int, 1 or 0, and field 2 holds value. The handle from
        // ParcelWriter.n goes to ParcelWriter.o after both fields are written.
        int n = ParcelWriter.n(parcel, 20293);
        ParcelWriter.m(parcel, 1, 4);
        parcel.writeInt(this.checked ? 1 : 0);
        ParcelWriter.i(parcel, 2, this.value);
        ParcelWriter.o(parcel, n);
    }
}
