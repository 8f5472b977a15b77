// Stands for a Play services FIDO fallback rule record (its JSON form).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FallbackRule extends JsonParcelable {
    public static final Parcelable.Creator<FallbackRule> CREATOR = new Parcelable.Creator<FallbackRule>() {
        @Override
        public FallbackRule createFromParcel(Parcel parcel) {
            return new FallbackRule((String) CreatorFactory.readFields(parcel, new Object[] {null, "S"})[1]);
        }

        @Override
        public FallbackRule[] newArray(int size) {
            return new FallbackRule[size];
        }
    };

    public FallbackRule(String json) {
        super(json);
    }
}
