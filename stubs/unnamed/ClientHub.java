// Stands for Play services' GoogleApiManager as the binding reports use it: its handler and the per-API entries by key.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientHub {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map requests = new ConcurrentHashMap();
}
