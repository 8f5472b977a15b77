// Stands for the AIDL helper that checks a parcel was read to its end.
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class ParcelChecker {
    public static final int FLAG = 0;

    private ParcelChecker() {
    }

    public static void verify(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
