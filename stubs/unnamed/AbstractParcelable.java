// Stands for Play services' AbstractSafeParcelable, the base of its parcelable records.
package unnamed;

import android.os.Parcelable;

public abstract class AbstractParcelable implements ParcelValue {
    @Override
    public int describeContents() {
        return 0;
    }
}
