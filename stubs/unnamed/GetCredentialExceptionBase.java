// Stands for androidx.credentials' GetCredentialException (a type and a message).
package unnamed;

public abstract class GetCredentialExceptionBase extends Exception {
    public final String type;

    public GetCredentialExceptionBase(String type, String message) {
        super(message);
        this.type = type;
    }

    public String details() {
        return type + ": " + getMessage();
    }
}
