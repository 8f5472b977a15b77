// Stands for Play services' identity callback stubs: kind 1 IBeginSignInCallback (status and credential), kind 2 ISavePasswordCallback (status).
package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class BinderStub extends Binder {
    public final ResultSink sink;
    public final int kind;

    public BinderStub(ResultSink sink, int kind) {
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(kind == 1 ? "com.google.android.gms.auth.api.identity.internal.IBeginSignInCallback"
                : "com.google.android.gms.auth.api.identity.internal.ISavePasswordCallback");
        // Reads status as bare code and message; Play services reads a presence flag, then a
        // Status parcelable.
        Status status = new Status(data.readInt(), data.readString());
        Object value = null;
        if (kind == 1 && data.readInt() != 0) {
            value = ProfileInfo.CREATOR.createFromParcel(data);
        }
        sink.onResult(status, value);
        return true;
    }
}
