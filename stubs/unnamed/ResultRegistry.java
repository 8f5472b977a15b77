// Stand-in for androidx.activity.result.ActivityResultRegistry: request codes and callbacks by key, and the results that came before their callback.
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ResultRegistry {
    public final HashMap<Integer, String> requestCodeToKey = new HashMap<>();
    /** Request codes by key. */
    public final LinkedHashMap<String, Integer> requestCodes = new LinkedHashMap<>();
    public final HashMap<String, CallbackEntry> keyToCallback = new HashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final HashMap<String, Object> parsedPendingResults = new HashMap<>();
    public final Bundle pendingResults = new Bundle();

    /** Hands a result to the key's callback, or keeps it until one is registered; false for an unknown code. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackEntry entry = keyToCallback.get(key);
        if (entry != null && entry.callback != null && launchedKeys.contains(key)) {
            entry.callback.onResult(entry.contract.parseResult(resultCode, data));
            launchedKeys.remove(key);
        } else {
            parsedPendingResults.remove(key);
            pendingResults.putParcelable(key, new LaunchResult(resultCode, data));
        }
        return true;
    }
}
