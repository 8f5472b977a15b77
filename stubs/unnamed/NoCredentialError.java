// Stands for androidx.credentials' NoCredentialException.
package unnamed;

public final class NoCredentialError extends GetCredentialExceptionBase {
    public NoCredentialError(String message) {
        super("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", message);
    }
}
