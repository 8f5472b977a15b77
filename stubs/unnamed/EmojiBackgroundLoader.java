// Stand-in for androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader (beside TaskRunner2, whose case 3 it runs): loads the emoji font on a thread of its own.
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiBackgroundLoader implements MetadataLoader {
    public final Context context;

    public EmojiBackgroundLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void load(LoaderCallback callback) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), r -> new Thread(r, "EmojiCompatInitializer"));
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new TaskRunner2(this, callback, executor, 3));
    }
}
