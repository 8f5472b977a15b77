// Stand-in for androidx.lifecycle.ReportFragment (below API 29): a headless fragment that reports its activity's start and resume to a listener.
package unnamed;

import android.app.Fragment;

public class LifecycleReportFragment extends Fragment {
    public static final int SENTINEL = 0;
    public AppLifecycleOwner.DispatchListener dispatchListener;

    @Override
    public void onStart() {
        super.onStart();
        if (dispatchListener != null) {
            dispatchListener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dispatchListener != null) {
            dispatchListener.onResume();
        }
    }
}
