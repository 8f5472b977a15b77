package unnamed;

/** A "connect" link: it carries no key, it only asks to connect. */
public final class ConnectLinkAction extends LinkAction {
    public static final ConnectLinkAction INSTANCE = new ConnectLinkAction();

    private ConnectLinkAction() {
    }
}
