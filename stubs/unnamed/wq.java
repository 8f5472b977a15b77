// Stand-in for androidx.activity.ComponentActivity under its hidden name wq (a FragmentActivity here): the result registry, lifecycle and fragment host that its saved-state providers read.
package unnamed;

public class wq extends FragmentActivity implements ConfigProvider {
    public final ResultRegistry resultRegistry = new ResultRegistry();
    public final ConfigData lifecycle = new ConfigData(this);

    @Override
    public ConfigData getLifecycle() {
        return lifecycle;
    }

    /**
     * FragmentActivity.markState: moves the fragments one step down to CREATED and tells whether
     * any moved. The platform fragment manager moves its fragments with the activity itself, so
     * none is ever left to move here.
     */
    public static boolean stepState(ClientFragmentManager manager) {
        return false;
    }
}
