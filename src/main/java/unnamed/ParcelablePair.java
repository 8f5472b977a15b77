package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelablePair extends y {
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
        return jb1.a(this.first, parcelablePair.first) && jb1.a(this.second, parcelablePair.second);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.first, this.second});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ac1.n(parcel, 20293);
        lm1 firstValue = this.first;
        ac1.b(parcel, 1, firstValue == null ? null : firstValue.i());
        lm1 secondValue = this.second;
        ac1.b(parcel, 2, secondValue != null ? secondValue.i() : null);
        ac1.o(parcel, start);
    }
}
