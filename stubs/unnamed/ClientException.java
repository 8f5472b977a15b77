// Stands for androidx.credentials' CreatePublicKeyCredentialDomException twin for get requests (type from the DOM error).
package unnamed;

public final class ClientException extends CredentialBaseException {
    public final ApiAction action;

    public ClientException(ApiAction action, String message) {
        super(message, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/" + action.name);
        this.action = action;
    }
}
