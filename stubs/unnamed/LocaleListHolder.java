// Stand-in for androidx.core.os.LocaleListCompat: a list of locales over the platform's LocaleList.
package unnamed;

import android.os.LocaleList;

public final class LocaleListHolder {
    public static final LocaleListHolder EMPTY = new LocaleListHolder(LocaleList.getEmptyLocaleList());

    public final PlatformList impl;

    public LocaleListHolder(LocaleList localeList) {
        this.impl = new PlatformList(localeList);
    }

    /** The locales of comma-separated BCP 47 tags; an empty string gives EMPTY. */
    public static LocaleListHolder forLanguageTags(String tags) {
        if (tags == null || tags.isEmpty()) {
            return EMPTY;
        }
        return new LocaleListHolder(LocaleFactory.forLanguageTags(tags));
    }

    public boolean isEmpty() {
        return impl.localeList.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleListHolder && impl.localeList.equals(((LocaleListHolder) other).impl.localeList);
    }

    @Override
    public int hashCode() {
        return impl.localeList.hashCode();
    }

    // Stands for LocaleListCompat's platform wrapper.
    public static final class PlatformList {
        public final LocaleList localeList;

        PlatformList(LocaleList localeList) {
            this.localeList = localeList;
        }
    }
}
