// Stands for Play services' SafeParcelable, the type parcelFromBytes gives back.
package unnamed;

import android.os.Parcelable;

public interface ParcelValue extends Parcelable {
}
