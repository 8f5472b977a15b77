// Stands for androidx.credentials' CreateCredentialException kinds (1 interrupted, others unknown).
package unnamed;

public final class CredentialError extends CredentialBaseException {
    public final int kind;

    public CredentialError(String message, int kind) {
        super(message, kind == 1 ? "android.credentials.CreateCredentialException.TYPE_INTERRUPTED"
                : "android.credentials.CreateCredentialException.TYPE_UNKNOWN");
        this.kind = kind;
    }
}
