// Stand-in for androidx.core.view.WindowCompat under a renamed name the files use (see jd1).
package unnamed;

import android.view.Window;

public abstract class WindowDecor extends jd1 {
    public static void setFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        a(window, decorFitsSystemWindows);
    }
}
