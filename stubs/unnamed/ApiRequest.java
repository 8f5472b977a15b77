// Stands for Play services' client connection of one API (GoogleApiManager's per-client entry).
package unnamed;

public class ApiRequest {
    public final Object client;

    public ApiRequest(Object client) {
        this.client = client;
    }

    /** A binding report for this client: connects it when binding went well. */
    public void handle(SheetEvent event) {
        if (event.statusCode == 0) {
            execute();
        }
    }

    /** Connects the client. */
    public void execute() {
        if (client instanceof com.google.android.gms.common.internal.a) {
            ((com.google.android.gms.common.internal.a) client).connect();
        }
    }
}
