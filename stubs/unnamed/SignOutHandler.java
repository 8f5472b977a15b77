// Stands for Play services' sign-out coordinator: its queue (the handler sign-out notices are posted to).
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class SignOutHandler {
    public final Handler queue = new Handler(Looper.getMainLooper());
}
