// Stands for androidx.credentials' GetCredentialResponse.
package unnamed;

public final class CredentialResponse {
    public final CredentialValue credential;

    public CredentialResponse(CredentialValue credential) {
        this.credential = credential;
    }
}
