// Stands for the GenAI client's event of a service run (a download step).
package unnamed;

public class ServiceEvent {
}
