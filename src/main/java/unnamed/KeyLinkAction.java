package unnamed;

import java.util.List;

/** A key link: the access key, whether to connect, and the root and api list the key belongs to. */
public final class KeyLinkAction extends LinkAction {
    public final String key;
    public final boolean connect;
    public final String root;
    public final List apis;
    public final boolean incomplete;

    public KeyLinkAction(String key, boolean connect, String root, List apis, boolean incomplete) {
        this.key = key;
        this.connect = connect;
        this.root = root;
        this.apis = apis;
        this.incomplete = incomplete;
    }

    /** The root and api list for AccountRegistry.buildKeyLink; null when the link names neither. */
    public KeyLinkAction getTask() {
        return root.length() > 0 || !apis.isEmpty() ? this : null;
    }
}
