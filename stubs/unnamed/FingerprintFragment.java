// Stand-in for androidx.biometric.FingerprintDialogFragment: the fingerprint dialog used below API 28, on the platform DialogFragment.
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

public class FingerprintFragment extends DialogFragment {
    public PromptState dialogHelper;

    public Context currentContext() {
        return getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogHelper = (PromptState) new ViewModelLookup((FragmentActivity) getActivity()).createViewModel(PromptState.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PromptInfo info = dialogHelper.info;
        // A plain dialog; androidx's also shows the subtitle, description and a fingerprint icon
        // with error text.
        return new AlertDialog.Builder(getContext())
                .setTitle(info != null ? info.title : null)
                .setMessage(dialogHelper.dialogMessage)
                .setNegativeButton(dialogHelper.negativeButtonText, new DialogClickListener(this))
                .create();
    }
}
