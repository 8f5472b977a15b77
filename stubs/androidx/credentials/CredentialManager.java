// Stands for androidx.credentials' CredentialManager with its Play services provider: passwords are read through
// the identity sign-in service and saved through its credential-saving service.
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Parcel;

import java.util.concurrent.Executor;

import unnamed.BinderConnection;
import unnamed.BinderStub;
import unnamed.CredentialRequestOptions;
import unnamed.CredentialResponse;
import unnamed.CredentialSavingClient;
import unnamed.CredentialSavingServiceProxy;
import unnamed.GetCredentialExceptionType;
import unnamed.NoCredentialError;
import unnamed.ParcelWriter;
import unnamed.ProfileInfo;
import unnamed.ResultCallback4;
import unnamed.SessionInfo;
import unnamed.SignInServiceClient;
import unnamed.TextCredential;
import unnamed.TokenRecord;

public final class CredentialManager {
    public final Context context;

    private CredentialManager(Context context) {
        this.context = context;
    }

    public static CredentialManager create(Context context) {
        return new CredentialManager(context);
    }

    /**
     * Asks for a saved password. The callback gets a CredentialResponse holding a TextCredential, or
     * NoCredentialError when none is saved; nothing is called once the signal is cancelled.
     */
    public void getCredentialAsync(Context context, CredentialRequestOptions request, CancellationSignal signal,
            Executor executor, ResultCallback4 callback) {
        // request is never read and nothing of it is sent; the library passes the requested
        // credential options on to the provider.
        SignInServiceClient client = new SignInServiceClient(context, context.getMainLooper(), null, null, null);
        BinderConnection service = (BinderConnection) client.getService();
        Parcel data = service.obtainData();
        data.writeStrongBinder(new BinderStub((status, value) -> executor.execute(() -> {
            if (signal != null && signal.isCanceled()) {
                return;
            }
            if (status.isSuccess() && value != null) {
                ProfileInfo credential = (ProfileInfo) value;
                callback.onResult(new CredentialResponse(new TextCredential(credential.title, credential.category)));
            } else if (status.c == 16) {
                callback.onError(new NoCredentialError(status.d));
            } else {
                callback.onError(new GetCredentialExceptionType(0, status.d));
            }
        }), 1));
        data.writeInt(0);
        service.transact(data, 1).recycle();
    }

    /** Saves a password; the callback gets the saved credential back. */
    public void createCredentialAsync(Context context, TextCredential credential, CancellationSignal signal,
            Executor executor, ResultCallback4 callback) {
        CredentialSavingClient client = new CredentialSavingClient(context, context.getMainLooper(), null, null, null);
        CredentialSavingServiceProxy service = (CredentialSavingServiceProxy) client.getService();
        Parcel data = service.obtainData();
        data.writeStrongBinder(new BinderStub((status, value) -> executor.execute(() -> {
            if (signal != null && signal.isCanceled()) {
                return;
            }
            if (status.isSuccess()) {
                callback.onResult(credential);
            } else {
                callback.onError(new unnamed.CredentialError(status.d, 0));
            }
        }), 2));
        ParcelWriter.writeParcelable(data, new TokenRecord(new SessionInfo(credential.id, credential.value), null, 0));
        service.transact(data, 1).recycle();
    }
}
