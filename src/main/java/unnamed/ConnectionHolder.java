package unnamed;

public final class ConnectionHolder
{
    public final ServiceRef service;
    public final int userId;
    /** As a lifecycle helper's pending failure: the result and the failing client's id. */
    public ConnectionStatus result;
    public int clientId;

    /**
     * The service reference must not be null. userId is stored as given.
     */
    public ConnectionHolder(ServiceRef tableUri, int i)
    {
        Preconditions.checkNotNull((Object)tableUri);
        this.service = tableUri;
        this.userId = i;
    }
}
