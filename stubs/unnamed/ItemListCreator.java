// Stands for Play services' SafeParcelable creators of the list records (merged; kind picks the record).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ItemListCreator implements Parcelable.Creator {
    public final int kind;

    public ItemListCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                return new ItemListParcel2((ArrayList) CreatorFactory.readFields(parcel, new Object[] {null, "L"})[1]);
            case 16:
                ArrayList items = (ArrayList) CreatorFactory.readFields(parcel, new Object[] {null, "L"})[1];
                return new ItemListParcel(items == null ? new ArrayList() : items);
            case 17:
                CreatorFactory.readFields(parcel, new Object[] {null, "Z"});
                return new DevicePublicKeyExtension();
            default:
                throw new IllegalStateException("No parcelable record of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a Parcelable array for every kind, whereas a Play services creator returns an
        // array of its own record type.
        return new Parcelable[size];
    }
}
