// Stands for androidx.credentials' PasswordCredential (id and password; value = the password).
package unnamed;

import android.os.Bundle;

public final class TextCredential extends CredentialValue {
    public final String id;
    public final String value;

    /**
     * androidx's PasswordCredential throws IllegalArgumentException for an empty password. This
     * constructor accepts any value.
     */
    public TextCredential(String id, String value) {
        super("android.credentials.TYPE_PASSWORD_CREDENTIAL", new Bundle());
        this.id = id;
        this.value = value;
        data.putString("androidx.credentials.BUNDLE_KEY_ID", id);
        data.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", value);
    }
}
