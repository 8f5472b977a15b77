package unnamed;

/** The screen's state as a live value (ChangeReceiver's last kind): true while on or unlocked, false once off. */
public final class ScreenHolder {
    public final ObservableState liveData = new ObservableState();
}
