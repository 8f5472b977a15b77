/*
 * Parcelable holding a string list and a typed list of ParcelEntry items. writeToParcel writes
 * them in the same order the parcel constructor reads them, strings first, and the two methods
 * must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class StringListParcelable implements Parcelable {
    public static final Parcelable.Creator<StringListParcelable> CREATOR = new CreatorFactory(3);
    public final ArrayList strings;
    public final ArrayList items;

    public StringListParcelable(Parcel parcel) {
        this.strings = parcel.createStringArrayList();
        this.items = parcel.createTypedArrayList(ParcelEntry.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.strings);
        parcel.writeTypedList(this.items);
    }
}
