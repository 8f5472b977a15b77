// Stand-in for androidx.core.app.MultiWindowModeChangedInfo.
package unnamed;

public class MultiWindowInfo {
    public final boolean inMultiWindow;

    /**
     * No Configuration argument, unlike the library.
     */
    public MultiWindowInfo(boolean inMultiWindow) {
        this.inMultiWindow = inMultiWindow;
    }
}
