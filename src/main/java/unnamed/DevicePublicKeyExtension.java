/*
 * A parcelable value with no fields of its own: every instance equals every other, and its hash,
 * text form and parcel form all describe a devicePublicKey flag fixed at false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class DevicePublicKeyExtension extends AbstractParcelable {

    public static final Parcelable.Creator<DevicePublicKeyExtension> CREATOR = new ItemListCreator(17);

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DevicePublicKeyExtension)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE});
    }

    @Override
    public final String toString() {
        return "DevicePublicKeyExtension{devicePublicKey=" + false + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field 1 is written as a four-byte int holding 0, the parcel form of false, between the
        // begin and finish calls that frame the record.
        int startRec = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(0);
        ParcelWriter.finishObjectHeader(parcel, startRec);
    }
}
