package unnamed;

public final class ConnectionHolder
{
    public final ServiceRef service;
    public final int userId;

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
