// Stand-in for androidx.fragment.app.FragmentActivity.HostCallbacks: the activity that hosts fragments and its fragment manager.
package unnamed;

public class ContextHolder2 {
    public final FragmentActivity activity;
    public final ClientFragmentManager fragmentManager;

    public ContextHolder2(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = new ClientFragmentManager(activity);
    }
}
