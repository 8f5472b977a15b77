// Stand-in for androidx.appcompat.app.AppCompatDelegate.Api24Impl: the platform locale list of language tags.
package unnamed;

import android.os.LocaleList;

public final class LocaleFactory {
    private LocaleFactory() {
    }

    public static LocaleList forLanguageTags(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
