// Stands for Play services' ApiException: a failure carrying its Status.
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.c + ": " + (status.d != null ? status.d : ""));
        this.status = status;
    }
}
