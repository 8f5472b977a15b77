package unnamed;

import org.json.JSONObject;

/** Receives account events ("account:signed-out", "account:grace", ...) from AccountRegistry.dispatchEvent. */
public interface AccountListener {
    void onAccountEvent(String name, JSONObject data);
}
