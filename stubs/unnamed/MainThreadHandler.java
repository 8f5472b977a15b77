// Stands for the ResultReceiver that androidx.credentials gives the hidden activity; it hands each result to its request.
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class MainThreadHandler extends ResultReceiver {
    /** Hears the results. */
    public interface Listener {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    public final Object owner;
    public final int kind;

    public MainThreadHandler(Object owner, Handler handler, int kind) {
        super(handler);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (owner instanceof Listener) {
            ((Listener) owner).onReceiveResult(resultCode, resultData);
        }
    }
}
