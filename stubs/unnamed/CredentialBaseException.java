// Stands for androidx.credentials' CreateCredentialException (a type and a message).
package unnamed;

public abstract class CredentialBaseException extends Exception {
    public final String typeName;

    public CredentialBaseException(String message, String type) {
        super(message);
        this.typeName = type;
    }

    public String getType() {
        return typeName;
    }
}
