// Stand-in for androidx.activity.result.ActivityResultCallback: receives the parsed result of a launched activity.
package unnamed;

public interface ActivityResultCallback {
    void onResult(Object result);
}
