// Stands for Play services' identity ICredentialSavingService. A plain stand-in: savePassword (code 1) keeps the
// password of the request on this device and calls back with status 0.
package com.google.android.gms.auth.api.identity.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.TokenRecord;

public interface ICredentialSavingService extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.auth.api.identity.internal.ICredentialSavingService";
    String CALLBACK_DESCRIPTOR = "com.google.android.gms.auth.api.identity.internal.ISavePasswordCallback";
    String START_ACTION = "com.google.android.gms.auth.api.identity.service.credentialsaving.START";

    /** Keeps the request's password and calls back (code 1): status 0 and no message. */
    void savePassword(IBinder callback, TokenRecord request) throws RemoteException;

    class Stub extends Binder implements ICredentialSavingService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void savePassword(IBinder callback, TokenRecord request) throws RemoteException {
            // The password is stored at once, with no consent step; Play services answers a save
            // request with a result holding a PendingIntent that the app must launch to show the
            // save prompt.
            SavedPasswords.save(request.session.id, request.session.password);
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                data.writeInt(0);
                data.writeString(null);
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
            IBinder callback = data.readStrongBinder();
            TokenRecord request = data.readInt() != 0 ? TokenRecord.CREATOR.createFromParcel(data) : null;
            savePassword(callback, request);
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}
