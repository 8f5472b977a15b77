package unnamed;

/** The update download was cancelled (AppUpdater.cancelled). */
public final class CancelledException extends Exception {
}
