package unnamed;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/** The parsed account view: the accounts, the server's feature ids and the routing object. */
public final class AccountState {
    public final List accounts;
    public final Set features;
    public final JSONObject routing;

    public AccountState(List accounts, Set features, JSONObject routing) {
        this.accounts = accounts;
        this.features = features;
        this.routing = routing;
    }
}
