// Stands for Play services' client connection of one API (GoogleApiManager's per-client entry).
package unnamed;

public class ApiRequest {
    public final Object client;

    public ApiRequest(Object client) {
        this.client = client;
    }
}
