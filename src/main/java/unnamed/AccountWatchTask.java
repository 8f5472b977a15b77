package unnamed;

import android.content.Context;
import android.net.Uri;

import com.dordarex.client.ui.LogsActivity;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kotlin.coroutines.Continuation;

/**
 * Coroutine block of the logs page; kind 3 writes the collected log lines to the document the
 * user picked.
 */
public final class AccountWatchTask extends SuspendLambdaBase implements BiFunctionBlock {
    public final int kind;
    public final LogsActivity activity;
    public final Context context;
    public final Uri uri;

    public AccountWatchTask(LogsActivity activity, Context context, Uri uri, Continuation continuation, int kind) {
        super(continuation);
        this.kind = kind;
        this.activity = activity;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new AccountWatchTask(activity, context, uri, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object frame) {
        return ((AccountWatchTask) create((Continuation) frame, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        String text;
        // Joined under the logger lock, as the copy action does.
        synchronized (Logger2.INSTANCE) {
            text = CollectionUtils.joinToString(Logger2.buffer, "\n", new FunctionDispatch(6), 30);
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out != null) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Logger2.log("log save failed: " + e.getMessage());
        }
        return UnitValue.INSTANCE;
    }
}
