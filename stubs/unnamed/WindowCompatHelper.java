// Stand-in for androidx.core.view.WindowCompat under a renamed name the files use (see jd1).
package unnamed;

import android.view.Window;

public abstract class WindowCompatHelper extends jd1 {
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        a(window, decorFitsSystemWindows);
    }
}
