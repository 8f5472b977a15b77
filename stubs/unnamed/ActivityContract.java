// Stand-in for androidx.activity.result.contract.ActivityResultContracts: kind 0 creates a text document (name in, Uri out), kind 3 starts an activity for its result (Intent in, LaunchResult out).
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public class ActivityContract extends ActivityResultContract<Object, Object> {
    public final int kind;

    public ActivityContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        if (kind == 0) {
            return new Intent(Intent.ACTION_CREATE_DOCUMENT).setType("text/plain").putExtra(Intent.EXTRA_TITLE, (String) input);
        }
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        if (kind == 0) {
            return resultCode == -1 && intent != null ? intent.getData() : null;
        }
        return new LaunchResult(resultCode, intent);
    }
}
