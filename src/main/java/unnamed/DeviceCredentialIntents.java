/*
 * Builds the system intent that asks the user to confirm their lock-screen credential, passing the
 * title and message straight to KeyguardManager.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Intent;

public abstract class DeviceCredentialIntents {

    public static Intent createDeviceCredentialIntent(KeyguardManager keyguardManager, CharSequence title, CharSequence message) {
        return keyguardManager.createConfirmDeviceCredentialIntent(title, message);
    }
}
