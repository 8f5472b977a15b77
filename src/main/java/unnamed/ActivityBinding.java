package unnamed;

/** A home refresh bound to its activity (host); ActionRunner 12 marks it handled and schedules the refresh. */
public final class ActivityBinding {
    public final Object host;
    public boolean handled;

    public ActivityBinding(Object host) {
        this.host = host;
    }
}
