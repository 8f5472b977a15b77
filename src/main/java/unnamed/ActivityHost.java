/*
 * Gives access to a host activity and its result handler, and starts activities for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {

    ResultHandler getResultHandler();
    void setResultHandler(ResultHandler value);
    Activity getActivity();
    void startActivityForResult(Intent intent, int requestCode);
}
