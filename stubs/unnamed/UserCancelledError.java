// Stands for androidx.credentials' GetCredentialCancellationException.
package unnamed;

public final class UserCancelledError extends GetCredentialExceptionBase {
    public UserCancelledError(String message) {
        super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message);
    }
}
