package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the device is (the core's place:get): the last place found, the network it was checked on
 * (the route card's transport), when it may be checked again, and whether a check is running. The
 * check runs on its own thread (TaskRunner2's default kind) and posts the home refresh on handler.
 */
public final class LanguageTracker {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static volatile boolean checking;
    public static volatile String network;
    public static volatile long nextCheckAt;
    public static volatile PlaceInfo currentPlace;

    private LanguageTracker() {
    }
}
