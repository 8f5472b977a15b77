// Stands for Play services' ConnectionResult as a client reports its service binding: the status code (0 is success).
package unnamed;

public final class SheetEvent {
    public final int statusCode;

    public SheetEvent(int statusCode) {
        this.statusCode = statusCode;
    }
}
