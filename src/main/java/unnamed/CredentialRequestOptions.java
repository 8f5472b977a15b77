/*
 * Holds two option bundles and a set of allowed types for a credential request; the constructor
 * writes auto-select off and a type priority of 1000 into both bundles, changing the caller's
 * bundles in place.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

public final class CredentialRequestOptions {
    public final Bundle primaryExtras;
    public final Bundle secondaryExtras;
    public final Set allowedTypes;

    public CredentialRequestOptions(Bundle bundle, Bundle bundle2, Set set) {
        this.primaryExtras = bundle;
        this.secondaryExtras = bundle2;
        this.allowedTypes = set;
        bundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
        bundle2.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
        bundle.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 1000);
        bundle2.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 1000);
    }
}
