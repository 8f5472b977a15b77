// Stands for the on-device model download flow's status (the events it emits).
package unnamed;

public interface Signal {
}
