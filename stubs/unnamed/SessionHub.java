// Stands for the GenAI client's telemetry context that a prompt session is opened in; the session reads nothing from it.
package unnamed;

public final class SessionHub {
}
