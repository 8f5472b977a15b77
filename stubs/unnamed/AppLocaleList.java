// Stand-in for androidx.core.os.LocaleListCompat: the app's locale list, wrapping the platform list.
package unnamed;

import android.os.LocaleList;

public final class AppLocaleList {
    public static final AppLocaleList EMPTY = new AppLocaleList(new PlatformLocaleListImpl(LocaleList.getEmptyLocaleList()));

    public final PlatformLocaleListImpl impl;

    public AppLocaleList(PlatformLocaleListImpl impl) {
        this.impl = impl;
    }
}
