// Stands for androidx.credentials' CredentialProviderController base of the Play services requests.
package unnamed;

public abstract class AbstractRequest {
}
