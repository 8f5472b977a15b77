// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader (beside ActionRunner, whose case 8 it runs): fetches the emoji font from a font provider.
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FontMetadataLoader implements MetadataLoader {
    public final Context context;
    public final String authority;
    public final String query;
    public final Object lock = new Object();
    public LoaderCallback loaderCallback;
    public ThreadPoolExecutor executor;
    private ThreadPoolExecutor ownExecutor;

    public FontMetadataLoader(Context context, String authority, String query) {
        this.context = context.getApplicationContext();
        this.authority = authority;
        this.query = query;
    }

    @Override
    public void load(LoaderCallback callback) {
        synchronized (lock) {
            loaderCallback = callback;
            if (executor == null) {
                // This worker thread keeps the default priority; androidx's emojiCompat executor
                // runs its thread at background priority.
                ownExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), r -> new Thread(r, "emojiCompat"));
                ownExecutor.allowCoreThreadTimeOut(true);
                executor = ownExecutor;
            }
            executor.execute(new ActionRunner(8, this));
        }
    }

    public FontFileInfo fetchFont() {
        FontFileInfo[] fonts = FontFiles.fetchFonts(context, authority, query);
        if (fonts == null) {
            // A null result always reports status 1 here, while androidx puts the provider's
            // actual status code in this message.
            throw new RuntimeException("fetchFonts failed (1)");
        }
        if (fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    public void cleanUp() {
        synchronized (lock) {
            loaderCallback = null;
            if (ownExecutor != null) {
                ownExecutor.shutdown();
            }
            executor = null;
            ownExecutor = null;
        }
    }
}
