// Stand-in for androidx.appcompat.app.AppCompatDelegate's static locale part: requested locales and their sync with storage.
package unnamed;

import android.content.Context;
import android.os.Build;

public final class LocaleDelegate {
    public static AppLocaleList requestedLocales;
    public static volatile boolean frameworkSyncChecked;
    static Context appContext;

    private LocaleDelegate() {
    }

    public static Object localeManager() {
        Context context = appContext;
        return context == null ? null : context.getSystemService("locale");
    }

    public static void syncLocales(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // On API 33 and up this stub does nothing, while AppCompat copies the stored locales to
        // the framework LocaleManager once.
        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        if (requestedLocales == null) {
            String stored = LocaleStorage.readLocales(context);
            requestedLocales = new AppLocaleList(new PlatformLocaleListImpl(LocaleListApi24.forLanguageTags(stored)));
        } else {
            LocaleStorage.writeLocales(context, requestedLocales.impl.localeList.toLanguageTags());
        }
    }
}
