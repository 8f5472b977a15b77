// Stand-in for a library holder whose listener hears indexed updates (ActionRunnable2 kind 2 posts them).
package unnamed;

public class UpdateHost {
    public interface Listener {
        void onUpdate(int index, Object value);
    }

    public final Listener listener;

    public UpdateHost(Listener listener) {
        this.listener = listener;
    }
}
