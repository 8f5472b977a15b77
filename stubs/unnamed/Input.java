// Stands for the AICore client's service interface (IAICoreService as the client sees it).
package unnamed;

import android.os.IInterface;

public interface Input extends IInterface {
}
