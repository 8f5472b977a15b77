// Stands for Play services' task completion source that a service callback completes.
package unnamed;

import com.google.android.gms.common.api.Status;

public interface ResultSink {
    void onResult(Status status, Object value);
}
