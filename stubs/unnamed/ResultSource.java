// Stands for Play services' TaskCompletionSource as the service callbacks take it (the call's result or error); none of its members is called here.
package unnamed;

public class ResultSource {
}
