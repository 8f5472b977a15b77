// Stand-in for androidx.appcompat.widget.AppCompatSpinner.DropdownPopup: the spinner's drop-down list.
package unnamed;

import android.content.Context;

public class SpinnerPopup extends PopupController {
    public SpinnerPopup(Context context) {
        super(context);
    }
}
