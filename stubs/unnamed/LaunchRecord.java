// Stand-in for androidx.fragment.app.FragmentManager.LaunchedFragmentInfo: which fragment started a launch, and with which request code.
package unnamed;

public final class LaunchRecord {
    public final String fragmentWho;
    public final int requestCode;

    public LaunchRecord(String fragmentWho, int requestCode) {
        this.fragmentWho = fragmentWho;
        this.requestCode = requestCode;
    }
}
