// Stands for the download flow's completed event.
package unnamed;

public final class SharedInstance implements Signal {
    public static final SharedInstance INSTANCE = new SharedInstance();

    private SharedInstance() {
    }
}
