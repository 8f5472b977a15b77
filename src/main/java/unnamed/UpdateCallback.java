package unnamed;

/** Receives the result of an update check. */
public interface UpdateCallback {
    void onUpdateState(UpdateInfo info);
}
