// Stands for AICore's content generation request (the prompt).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContentRequest implements Parcelable {
    public static final Parcelable.Creator<ContentRequest> CREATOR = new Parcelable.Creator<ContentRequest>() {
        @Override
        public ContentRequest createFromParcel(Parcel parcel) {
            return new ContentRequest(parcel.readString());
        }

        @Override
        public ContentRequest[] newArray(int size) {
            return new ContentRequest[size];
        }
    };

    public final String prompt;

    public ContentRequest(String prompt) {
        this.prompt = prompt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(prompt);
    }
}
