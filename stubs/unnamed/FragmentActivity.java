// Stand-in for androidx.fragment.app.FragmentActivity (with ComponentActivity's result launchers, back dispatcher and lifecycle scope), on android.app.Activity.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public class FragmentActivity extends Activity {
    private final ArrayList<ResultLauncher> launchers = new ArrayList<>();
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(this::finishAfterTransition);
    CoroutineScope lifecycleScope;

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
