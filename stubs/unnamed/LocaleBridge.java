// Stand-in for androidx.appcompat.app.AppCompatDelegate.Api33Impl: hands the app's locales to the platform LocaleManager.
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class LocaleBridge {
    private LocaleBridge() {
    }

    public static void setApplicationLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
