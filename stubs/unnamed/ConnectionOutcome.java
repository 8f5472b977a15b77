// Stand-in for com.google.android.gms.common.ConnectionResult: how connecting to a Play services API went (status 0 is success).
package unnamed;

public final class ConnectionOutcome {
    public final int statusCode;

    public ConnectionOutcome(int statusCode) {
        this.statusCode = statusCode;
    }
}
