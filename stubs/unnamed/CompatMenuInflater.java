// Stands for androidx.appcompat's SupportMenuInflater: inflates menu resources into a menu.
package unnamed;

import android.content.Context;
import android.view.MenuInflater;

public class CompatMenuInflater extends MenuInflater {
    public CompatMenuInflater(Context context) {
        super(context);
    }
}
