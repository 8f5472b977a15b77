// Stands for a cancellable credential request's failure handed to its callback; none of its members is called here.
package unnamed;

public final class RequestFailure {
}
