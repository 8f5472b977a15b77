/*
 * Holds one account from the account view: its id, whether it is the home account, its display
 * strings, its raw account JSON and its session id. Every field is set once in the constructor and
 * never changes.
 */
package unnamed;

import org.json.JSONObject;

/** One account of the account view (account-view.json "accounts"). */
public final class AccountEntry {
    public final String id;
    public final boolean home;
    public final String label;
    public final String icon;
    public final String name;
    public final String serverName;
    public final JSONObject account;
    public final String sessionId;

    public AccountEntry(String id, boolean home, String label, String icon, String name, String serverName,
                        JSONObject account, String sessionId) {
        this.id = id;
        this.home = home;
        this.label = label;
        this.icon = icon;
        this.name = name;
        this.serverName = serverName;
        this.account = account;
        this.sessionId = sessionId;
    }
}
