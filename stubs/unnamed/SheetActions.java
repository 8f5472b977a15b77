// Stands for Play services' ConnectionProgressReportCallbacks: a client reports how binding its service went.
package unnamed;

public interface SheetActions {
    void onEvent(SheetEvent event);
}
