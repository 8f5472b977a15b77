// Stand-in for com.google.android.gms.common.internal.BaseGmsClient.ConnectionProgressReportCallbacks: told how binding the service went.
package unnamed;

public interface Validator {
    void onResult(ConnectionOutcome outcome);
}
