package unnamed;

/** What the cellular whitelist probe found. */
public enum ProbeResult {
    OPEN,
    RESTRICTED,
    OFFLINE
}
