package unnamed;

/** kind 9: the update page's cancel button; the running download stops at its next check. */
public final class LogSinkConfig implements Provider {
    public final int kind;

    public LogSinkConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        AppUpdater.cancelled = true;
        return KotlinUnit.INSTANCE;
    }
}
