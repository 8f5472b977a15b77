// Stands for androidx.credentials' Credential: a type and its data.
package unnamed;

import android.os.Bundle;

public abstract class CredentialValue {
    public final String type;
    public final Bundle data;

    public CredentialValue(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
