/*
 * Credential exception whose type is a fixed public-key-credential DOM exception prefix followed
 * by the ApiAction's name; getType() returns it.
 */
package unnamed;

public final class CredentialTypeException extends CredentialBaseException {
    public final String type;

    public CredentialTypeException(ApiAction apiAction, String message) {
        this("androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(apiAction.name), message);
    }

    @Override // unnamed.CredentialBaseException
    public final String getType() {
        return this.type;
    }

    private CredentialTypeException(String type, String message) {
        super(message, type);
        this.type = type;
        // An empty type goes to Failures.fail; through the public constructor the prefix always
        // keeps it non-empty.
        if (type.length() <= 0) {
            Failures.fail("type must not be empty");
            throw null;
        }
    }
}
