// Stands for a Play services FIDO name entity's extra (its JSON form).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NameExtra extends AbstractParcelable {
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

    public final String json;

    public NameExtra(String json) {
        this.json = json;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NameExtra && Objects2.equal(json, ((NameExtra) o).json);
    }

    @Override
    public int hashCode() {
        return json == null ? 0 : json.hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.n(parcel, 20293);
        ParcelWriter.i(parcel, 1, json);
        ParcelWriter.o(parcel, start);
    }
}
