// Stands for a suspending collector step: takes the next value and the caller's continuation, returns a result or the suspension marker.
package unnamed;

public interface SuspendStep {
    Object step(Object value, ContinuationImpl continuation);
}
