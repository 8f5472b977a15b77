// Stands for Play services' SafeParcelable creators of the FIDO records (merged; kind picks the record).
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.util.ArrayList;

public final class TripleCreator implements Parcelable.Creator {
    public final int kind;

    public TripleCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        Object[] f;
        switch (kind) {
            case 9:
                f = CreatorFactory.readFields(parcel, new Object[] {null, "I", "I", "I"});
                return new ParcelableTriple(f[1] == null ? 0 : (Integer) f[1], (short) (f[2] == null ? 0 : (Integer) f[2]),
                        (short) (f[3] == null ? 0 : (Integer) f[3]));
            case 12:
                f = CreatorFactory.readFields(parcel, new Object[] {null, ParcelFileDescriptor.CREATOR, "S"});
                return new DescriptorInfo((ParcelFileDescriptor) f[1], (String) f[2]);
            case 19:
                f = CreatorFactory.readFields(parcel, new Object[] {null, "L", DefaultRule.CREATOR, FallbackRule.CREATOR, "L"});
                return new RuleGroup(f[1] == null ? new ArrayList() : (ArrayList) f[1], (DefaultRule) f[2], (FallbackRule) f[3],
                        (ArrayList) f[4]);
            case 29:
                f = CreatorFactory.readFields(parcel, new Object[] {null, "S", "S", NameExtra.CREATOR, NameExtra.CREATOR});
                return new NamePair((String) f[1], (String) f[2], (NameExtra) f[3], (NameExtra) f[4]);
            default:
                throw new IllegalStateException("No parcelable record of kind " + kind);
        }
    }

    /**
     * Every kind gets a plain Parcelable array here. A generated Play services creator returns an
     * array of its own record type instead.
     */
    @Override
    public Object[] newArray(int size) {
        return new Parcelable[size];
    }
}
