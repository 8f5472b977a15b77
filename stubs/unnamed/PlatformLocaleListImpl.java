// Stand-in for androidx.core.os.LocaleListPlatformWrapper: holds a platform LocaleList.
package unnamed;

import android.os.LocaleList;

public final class PlatformLocaleListImpl {
    public final LocaleList localeList;

    public PlatformLocaleListImpl(LocaleList localeList) {
        this.localeList = localeList;
    }
}
