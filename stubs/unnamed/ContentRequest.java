// Stands for AICore's content generation request (the prompt, and the model to run it on: -1 is AICore's choice).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContentRequest implements Parcelable {
    public static final Parcelable.Creator<ContentRequest> CREATOR = new Parcelable.Creator<ContentRequest>() {
        @Override
        public ContentRequest createFromParcel(Parcel parcel) {
            return new ContentRequest(parcel.readString(), parcel.readInt());
        }

        @Override
        public ContentRequest[] newArray(int size) {
            return new ContentRequest[size];
        }
    };

    public final String prompt;
    public final int model;

    public ContentRequest(String prompt, int model) {
        this.prompt = prompt;
        this.model = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(prompt);
        parcel.writeInt(model);
    }
}
