// Stands for the outer object a library lambda of CallbackDispatcher was made in; the lambda does not keep it.
package unnamed;

public class DispatchOwner {
}
