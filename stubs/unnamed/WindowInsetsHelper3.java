// Stand-in for androidx.core.view.WindowCompat under a renamed name the files use (see jd1).
package unnamed;

import android.view.Window;

public abstract class WindowInsetsHelper3 extends jd1 {
    public static void setDecorFits(Window window, boolean decorFitsSystemWindows) {
        a(window, decorFitsSystemWindows);
    }
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        a(window, decorFitsSystemWindows);
    }
    public static void setEdgeToEdge(Window window, boolean decorFitsSystemWindows) {
        a(window, decorFitsSystemWindows);
    }
}
