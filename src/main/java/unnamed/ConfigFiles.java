package unnamed;

/**
 * Three related objects kept together, `kind` telling which use they serve. Kind 12 holds the
 * three parts of a telemetry event (read by SettingsParts); the other kinds are filled in by
 * their own callers.
 */
public final class ConfigFiles {
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public final int kind;

    public ConfigFiles(Object primary, Object secondary, Object tertiary, int kind) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.kind = kind;
    }
}
