// Stand-in for androidx.core.os.LocaleListCompat's Api24Impl: a LocaleList from language tags.
package unnamed;

import android.os.LocaleList;

public final class LocaleListApi24 {
    private LocaleListApi24() {
    }

    public static LocaleList forLanguageTags(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
