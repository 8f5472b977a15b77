/*
 * A Parcelable that pairs a ParcelFileDescriptor with a name and is read back through
 * TripleCreator(12).
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class DescriptorInfo extends AbstractParcelable implements ItemListLike {
    public static final Parcelable.Creator<DescriptorInfo> CREATOR = new TripleCreator(12);
    public final ParcelFileDescriptor descriptor;
    public final String name;
    public DescriptorInfo(ParcelFileDescriptor descriptor, String name) { this.descriptor = descriptor; this.name = name; }
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishHeader needs the position returned here, so field 1 (the descriptor) and field 2
        // (the name) must be written between the two calls.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.descriptor, flags);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.finishHeader(parcel, header);
    }
}
