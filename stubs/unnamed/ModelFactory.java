// Stands for the GenAI client's telemetry logger factory: one shared logger.
package unnamed;

public final class ModelFactory {
    private static final ModelSession SESSION = new ModelSession();

    private ModelFactory() {
    }

    public static ModelSession getSession() {
        return SESSION;
    }
}
