// Stands for a Play services AIDL callback interface.
package unnamed;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {
}
