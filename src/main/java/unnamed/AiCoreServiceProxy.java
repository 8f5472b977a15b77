/*
 * Client-side binder proxy that writes a content request and a streaming callback into one
 * transaction and returns the integer the remote side replies with.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AiCoreServiceProxy extends BinderProxyBase implements Input {
    public AiCoreServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.apps.aicore.aidl.IAICoreService", 3);
    }

    public final int generateContent(ContentRequest request, StreamingCallback callback) {
        Parcel e = obtainData();
        int i = ParcelChecker.FLAG;
        // The 1 written before the request marks a non-null parcelable, so the reader expects its
        // fields to follow.
        e.writeInt(1);
        request.writeToParcel(e, 0);
        e.writeStrongBinder(callback);
        Parcel f = transact(e, 12);
        int readInt = f.readInt();
        f.recycle();
        return readInt;
    }
}
