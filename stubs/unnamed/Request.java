// Stands for androidx.concurrent's CallbackToFutureAdapter.Completer: what the callback completes, its tag, and the future that fires when it is cancelled.
package unnamed;

public final class Request {
    public Object tag;
    public Response response;
    public HttpClient client;
}
