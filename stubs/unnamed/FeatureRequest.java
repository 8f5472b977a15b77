// Stands for AICore's feature request (the feature whose status or download is asked for).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FeatureRequest implements Parcelable {
    public static final Parcelable.Creator<FeatureRequest> CREATOR = new Parcelable.Creator<FeatureRequest>() {
        @Override
        public FeatureRequest createFromParcel(Parcel parcel) {
            return new FeatureRequest(parcel.readInt(), parcel.readString());
        }

        @Override
        public FeatureRequest[] newArray(int size) {
            return new FeatureRequest[size];
        }
    };

    public final int id;
    public final String featureName;

    public FeatureRequest(int id, String featureName) {
        this.id = id;
        this.featureName = featureName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(featureName);
    }
}
