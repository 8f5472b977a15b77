// Stands for an androidx.credentials error that has no known kind.
package unnamed;

public final class UnhandledException extends Exception {
    public UnhandledException() {
        super();
    }
}
