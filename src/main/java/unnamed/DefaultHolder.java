package unnamed;

public abstract class DefaultHolder {
    /**
     * A single shared ExecutorAdapter, created when this class is first loaded.
     */
    public static final ExecutorAdapter INSTANCE = new ExecutorAdapter();
    /** The name its callers read it under. */
    public static final ExecutorAdapter executor = INSTANCE;
}
