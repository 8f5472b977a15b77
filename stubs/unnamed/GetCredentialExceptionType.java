// Stands for androidx.credentials' other GetCredentialException kinds (1 interrupted, others unknown).
package unnamed;

public final class GetCredentialExceptionType extends GetCredentialExceptionBase {
    public final int kind;

    public GetCredentialExceptionType(int kind, String message) {
        super(kind == 1 ? "android.credentials.GetCredentialException.TYPE_INTERRUPTED"
                : "android.credentials.GetCredentialException.TYPE_UNKNOWN", message);
        this.kind = kind;
    }
}
