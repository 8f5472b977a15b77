// Stands for Play services' Result: the status a finished call gives.
package unnamed;

import com.google.android.gms.common.api.Status;

public interface CallResult {
    Status getStatus();
}
