package unnamed;

import com.dordarex.client.ui.MainActivity;

/** Holds the main activity for the work ActionTask3 kind 17 runs off it. */
public final class MainHolder {
    public final MainActivity activity;

    public MainHolder(MainActivity activity) {
        this.activity = activity;
    }
}
