/*
 * Wraps a Status in a checked exception whose message is c, a colon, then d, or nothing when d is
 * null.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class ApiException2 extends Exception {
    public final Status status;

    public ApiException2(Status status) {
        super(status.c + ": " + (status.d != null ? status.d : ""));
        this.status = status;
    }
}
