// Stands for a Play services FIDO name entity's extra (its JSON form).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NameExtra extends JsonParcelable {
    public static final Parcelable.Creator<NameExtra> CREATOR = new Parcelable.Creator<NameExtra>() {
        @Override
        public NameExtra createFromParcel(Parcel parcel) {
            return new NameExtra((String) CreatorFactory.readFields(parcel, new Object[] {null, "S"})[1]);
        }

        @Override
        public NameExtra[] newArray(int size) {
            return new NameExtra[size];
        }
    };

    public NameExtra(String json) {
        super(json);
    }
}
