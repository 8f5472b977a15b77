// Stand-in for androidx.core.view.WindowInsetsCompat.Impl30: reads the insets of the compat types (bits 1 to 256) from platform WindowInsets.
package unnamed;

import android.view.WindowInsets;

public class InsetsImpl {
    public final WindowInsets platform;
    public EdgeInsets[] insetsArray;

    public InsetsImpl(WindowInsets platform) {
        this.platform = platform;
    }

    public static int toPlatformType(int typeMask) {
        int result = 0;
        for (int type = 1; type <= 256; type <<= 1) {
            if ((typeMask & type) == 0) {
                continue;
            }
            switch (type) {
                case 1: result |= WindowInsets.Type.statusBars(); break;
                case 2: result |= WindowInsets.Type.navigationBars(); break;
                case 4: result |= WindowInsets.Type.captionBar(); break;
                case 8: result |= WindowInsets.Type.ime(); break;
                case 16: result |= WindowInsets.Type.systemGestures(); break;
                case 32: result |= WindowInsets.Type.mandatorySystemGestures(); break;
                case 64: result |= WindowInsets.Type.tappableElement(); break;
                case 128: result |= WindowInsets.Type.displayCutout(); break;
                default: result |= WindowInsets.Type.systemOverlays(); break;
            }
        }
        return result;
    }

    public EdgeInsets getInsets(int typeMask) {
        if (platform == null) {
            return EdgeInsets.ZERO;
        }
        return EdgeInsets.fromInsets(platform.getInsets(toPlatformType(typeMask)));
    }

    public EdgeInsets getInsetsIgnoringVisibility(int typeMask) {
        if (platform == null) {
            return EdgeInsets.ZERO;
        }
        // Unlike this stub, which clears the ime bit (8) and returns the other types' insets, the
        // platform getInsetsIgnoringVisibility throws IllegalArgumentException when the mask
        // includes ime.
        return EdgeInsets.fromInsets(platform.getInsetsIgnoringVisibility(toPlatformType(typeMask & ~8)));
    }

    public boolean isVisible(int typeMask) {
        return platform != null && platform.isVisible(toPlatformType(typeMask));
    }

    public boolean isConsumed() {
        return platform == null || platform.isConsumed();
    }

    public void setInsetsArray(EdgeInsets[] insetsArray) {
        this.insetsArray = insetsArray;
    }
}
