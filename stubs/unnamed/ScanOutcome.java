// Stands for a credential request's response handed to the caller's callback; none of its members is called here.
package unnamed;

public final class ScanOutcome {
}
