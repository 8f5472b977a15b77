// Stands for a Play services FIDO SafeParcelable creator (hidden name; kind 3 = the pair of byte strings).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ok1 implements Parcelable.Creator {
    public final int kind;

    public ok1(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        Object[] f = CreatorFactory.readFields(parcel, new Object[] {null, "B", "B"});
        return new ParcelablePair(f[1] == null ? null : new eo1((byte[]) f[1]), f[2] == null ? null : new eo1((byte[]) f[2]));
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelablePair[size];
    }
}
