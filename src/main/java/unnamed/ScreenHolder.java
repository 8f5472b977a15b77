package unnamed;

/** Whether the screen is on (and the user present), as ChangeReceiver's screen broadcasts set it. */
public final class ScreenHolder {
    public final ObservableState liveData = new ObservableState();
}
