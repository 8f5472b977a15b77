/*
 * Parcelable sign-in request that carries a version code, an account, request flags and a
 * signed-in account. writeToParcel writes them as numbered fields 1 to 4 inside a begin/end frame.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInRequest extends AbstractParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new CreatorFactory(22);
    public final int versionCode;
    public final Account account;
    public final int requestFlags;
    public final GoogleSignInAccount signInAccount;

    public SignInRequest(int versionCode, Account account, int requestFlags, GoogleSignInAccount googleSignInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.requestFlags = requestFlags;
        this.signInAccount = googleSignInAccount;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ParcelWriter.begin(dest, 20293);
        // Each int is written as a field header followed by the raw value, while the two objects
        // go through writeParcelable with the caller's flags.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(versionCode);
        ParcelWriter.writeParcelable(dest, 2, account, flags);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(requestFlags);
        ParcelWriter.writeParcelable(dest, 4, signInAccount, flags);
        ParcelWriter.end(dest, header);
    }
}
