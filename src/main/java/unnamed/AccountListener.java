package unnamed;

import org.json.JSONObject;

/**
 * Receives the account events that AccountRegistry.dispatchEvent hands on (name and payload).
 */
public interface AccountListener {
    void onAccountEvent(String name, JSONObject data);
}
