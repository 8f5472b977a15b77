// Stands for java.lang.reflect.InvocationTargetException as the suspending invoke of BundleHolder throws it.
package unnamed;

public final class InvocationException extends Exception {
    public InvocationException(Throwable cause) {
        super(cause);
    }
}
