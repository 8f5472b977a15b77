// Stand-in for androidx.activity.result.ActivityResultLauncher: starts the contract's activity and hands the parsed result to the callback.
package unnamed;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public final class ResultLauncher {
    public final FragmentActivity activity;
    public final int requestCode;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public ResultLauncher(FragmentActivity activity, int requestCode, ActivityResultCallback callback, ActivityResultContract contract) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
        this.contract = contract;
    }

    public void launch(Object input) {
        // Always starts the activity, unlike androidx, which first hands over any synchronous
        // result the contract gives.
        Intent intent = contract.createIntent(activity, input);
        activity.startActivityForResult(intent, requestCode);
    }

    public void deliver(int resultCode, Intent data) {
        callback.onResult(contract.parseResult(resultCode, data));
    }
}
