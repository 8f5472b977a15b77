// Stand-in for androidx.activity.result.ActivityResultCallback as the fragment manager registers it for intent-sender launches.
package unnamed;

public interface ActivityListener {
    void deliverIntentSenderResult(Object result);
}
