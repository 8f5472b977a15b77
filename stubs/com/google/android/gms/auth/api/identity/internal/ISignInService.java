// Stands for Play services' identity ISignInService. A plain stand-in: beginSignIn (code 1) answers with the
// newest password the app saved, as a sign-in credential, or with status 16 when it holds none.
package com.google.android.gms.auth.api.identity.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

import unnamed.ParcelWriter;
import unnamed.ProfileInfo;

public interface ISignInService extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.auth.api.identity.internal.ISignInService";
    String CALLBACK_DESCRIPTOR = "com.google.android.gms.auth.api.identity.internal.IBeginSignInCallback";
    String START_ACTION = "com.google.android.gms.auth.api.identity.service.signin.START";
    int STATUS_NO_CREDENTIAL = 16;

    /** Looks up a saved credential and calls back (code 1): status, message, then the credential or 0. */
    void beginSignIn(IBinder callback) throws RemoteException;

    class Stub extends Binder implements ISignInService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void beginSignIn(IBinder callback) throws RemoteException {
            Map.Entry<String, String> saved = SavedPasswords.newest();
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                if (saved == null) {
                    data.writeInt(STATUS_NO_CREDENTIAL);
                    data.writeString("Cannot find a matching credential.");
                    data.writeInt(0);
                } else {
                    data.writeInt(0);
                    data.writeString(null);
                    // The credential is handed straight back here, and no sign-in request is read
                    // from the parcel; in Play services the begin-sign-in result carries a
                    // PendingIntent for an account picker, and the credential comes from that
                    // activity's result.
                    ParcelWriter.writeParcelable(data, new ProfileInfo(saved.getKey(), null, null, null, null,
                            saved.getValue(), null, null, null));
                }
                callback.transact(1, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            beginSignIn(data.readStrongBinder());
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}
