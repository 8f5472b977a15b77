package unnamed;

/** Settings work on the settings executor: kinds 4 and 5 write pending settings to the file. */
public final class SettingsTask implements Runnable {
    public final int kind;

    public SettingsTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        SettingsStore.flushSettings();
    }
}
