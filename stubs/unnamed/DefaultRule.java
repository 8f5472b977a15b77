// Stands for a Play services FIDO rule record (its JSON form).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DefaultRule extends JsonParcelable {
    public static final Parcelable.Creator<DefaultRule> CREATOR = new Parcelable.Creator<DefaultRule>() {
        @Override
        public DefaultRule createFromParcel(Parcel parcel) {
            return new DefaultRule((String) CreatorFactory.readFields(parcel, new Object[] {null, "S"})[1]);
        }

        @Override
        public DefaultRule[] newArray(int size) {
            return new DefaultRule[size];
        }
    };

    public DefaultRule(String json) {
        super(json);
    }
}
