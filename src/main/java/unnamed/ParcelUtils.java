/*
 * Rebuilds a ParcelValue from marshalled bytes by loading them into an obtained Parcel and handing
 * it to the given creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelUtils {
    public static ParcelValue parcelFromBytes(byte[] data, Parcelable.Creator creator) {
        Checks.notNull(creator);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end of the data, so without rewinding the
        // creator would read nothing.
        parcel.setDataPosition(0);
        ParcelValue obj = (ParcelValue) creator.createFromParcel(parcel);
        parcel.recycle();
        return obj;
    }
}
