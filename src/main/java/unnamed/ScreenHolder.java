package unnamed;

/** Whether the screen is on (and the user present), as ChangeReceiver's screen broadcasts set it. */
public final class ScreenHolder {
    /** This process's holder, made and registered at the app's start. */
    public static volatile ScreenHolder current;
    public final ObservableState liveData = new ObservableState();
}
