// Stand-in for androidx.fragment.app.Fragment, on the platform's android.app.Fragment: its view, its unique who, and result delivery.
package unnamed;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.UUID;

public class DetailFragment extends Fragment {
    public final String who = UUID.randomUUID().toString();
    /** the view made by onCreateView, until the view is destroyed */
    public View detailView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailView = view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detailView = null;
    }

    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    /** Hands a launch's result to this fragment. */
    public void deliverResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
