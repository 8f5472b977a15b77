/*
 * Checked exception carrying an optional message; the no-arg form has none.
 */
package unnamed;

public final class ReporterException extends Exception {
    public ReporterException(String message) {
        super(message != null ? message.toString() : null);
    }

    public ReporterException() {
    }
}
