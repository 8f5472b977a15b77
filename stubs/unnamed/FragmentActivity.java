// Stand-in for androidx.fragment.app.FragmentActivity (with ComponentActivity's result launchers, back dispatcher and lifecycle scope), on android.app.Activity.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.HashMap;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public class FragmentActivity extends ComponentActivity {
    private final ArrayList<ResultLauncher> launchers = new ArrayList<>();
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(this::finishAfterTransition);
    CoroutineScope lifecycleScope;
    /** The activity's view models by class. */
    final HashMap<Class<?>, Object> viewModels = new HashMap<>();
    /** The fragment host (FragmentController): its host callbacks hold the fragment manager. */
    public final Controller hostHolder = new Controller(this);

    public static final class Controller {
        public final ContextHolder2 host;

        Controller(FragmentActivity activity) {
            host = new ContextHolder2(activity);
        }
    }

    /** Request codes start at 0x10000 / 2 so they stay clear of the app's own startActivityForResult codes. */
    public ResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        ResultLauncher launcher = new ResultLauncher(this, 0x8000 + launchers.size(), callback, contract);
        launchers.add(launcher);
        return launcher;
    }

    public OnBackPressedDispatcher backPressedDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ResultLauncher launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                launcher.deliver(resultCode, data);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backDispatcher.clear();
        if (lifecycleScope != null) {
            CoroutineScopeKt.cancel(lifecycleScope, null);
        }
    }
}
