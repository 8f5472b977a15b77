package unnamed;

/** What link:parse made of a link: a key link (KeyLinkAction) or a connect link (ConnectLinkAction). */
public abstract class LinkAction {
}
