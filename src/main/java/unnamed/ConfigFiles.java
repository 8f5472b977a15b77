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

    /**
     * The settings file (SettingsStore): one file fills the three places ConfigLoader tries in
     * turn.
     */
    public ConfigFiles(java.io.File file) {
        this(file, file, file, 0);
    }

    /** Replaces the file's text through a temporary file, so a reader never sees half of it. */
    public final void writeText(String text) throws java.io.IOException {
        java.io.File file = (java.io.File) primary;
        java.io.File tmp = new java.io.File(file.getPath() + ".tmp");
        java.nio.file.Files.write(tmp.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        java.nio.file.Files.move(tmp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    public ConfigFiles(Object primary, Object secondary, Object tertiary, int kind) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.kind = kind;
    }
}
