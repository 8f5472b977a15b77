// Stand-in for androidx.emoji2.text.DefaultEmojiCompatConfig: finds the system's emoji font provider.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

public final class EmojiFontProvider {
    private EmojiFontProvider() {
    }

    /** The font configuration of the installed system emoji font provider, or null when there is none. */
    public static FontEmojiConfig createConfig(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new FontEmojiConfig(new FontMetadataLoader(context, provider.authority, "emojicompat-emoji-font"));
            }
        }
        return null;
    }
}
