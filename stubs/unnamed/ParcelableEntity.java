// Stands for Play services' SafeParcelable interface.
package unnamed;

import android.os.Parcelable;

public interface ParcelableEntity extends Parcelable {
}
