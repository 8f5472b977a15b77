/*
 * Binder-style callback interface with a single onFinished() notification.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void onFinished();
}
