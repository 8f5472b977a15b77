/*
 * Base for a request bound to a client; subclasses decide whether it is available and how a
 * CallResult is delivered.
 */
package unnamed;

import android.os.Bundle;

public abstract class PendingRequest {
    public final com.google.android.gms.common.internal.a client;
    public final com.google.android.gms.common.internal.a connectedClient;
    public Boolean succeeded;
    public boolean delivered;
    public final int requestCode;
    public final Bundle extras;

    public PendingRequest(com.google.android.gms.common.internal.a client, int requestCode, Bundle extras) {
        this.client = client;
        // Both client fields start as the same reference; succeeded starts true and delivered
        // starts false.
        this.connectedClient = client;
        this.succeeded = true;
        this.delivered = false;
        this.requestCode = requestCode;
        this.extras = extras;
    }

    public abstract boolean isAvailable();

    public abstract void deliver(CallResult result);
}
