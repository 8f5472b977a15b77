// Stand-in for androidx.fragment.app.DialogFragment: a fragment that shows a dialog and tells its dismiss listener when the dialog goes.
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogFragmentHolder extends DetailFragment {
    public Dialog dialog;
    /** whether the fragment shows as a dialog rather than in the activity's layout */
    public boolean showsDialog = true;
    public DialogInterface.OnDismissListener dismissListener;
}
