// Stand-in for androidx.credentials.playservices.HiddenActivity: the activity that would run Play services' credential screens; with no Play services it finishes at once.
package androidx.credentials.playservices;

import android.app.Activity;
import android.os.Bundle;

public class HiddenActivity extends Activity {
    /** The static that the library's listener lambdas read (only to load the class). */
    public static int e;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
