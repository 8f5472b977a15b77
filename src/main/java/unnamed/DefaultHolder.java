package unnamed;

public abstract class DefaultHolder {
    /**
     * A single shared ExecutorAdapter, created when this class is first loaded.
     */
    public static final ExecutorAdapter INSTANCE = new ExecutorAdapter();
}
