/*
 * Runs as a coroutine that writes the diagnostic bundle to the picked document and logs when that
 * fails. invoke builds a fresh copy through create and starts it; invokeSuspend runs
 * VpnSuspendTask on the IO dispatcher and reads its Boolean result.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.dordarex.client.ui.LogsActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Coroutine block of the logs page; kind 3 writes the diagnostic bundle to the document the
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
        // Each start gets its own copy bound to the new completion, carrying over the activity,
        // context, document and kind.
        return new AccountWatchTask(activity, context, uri, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object frame) {
        // The scope argument only feeds create; the run starts with a Unit result, which the first
        // step ignores.
        return ((AccountWatchTask) create((Continuation) frame, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    private int label;

    @Override
    public Object invokeSuspend(Object result) {
        // On the first call label is 0, so the write is started. If it suspends, the resumed call
        // arrives with label 1 and skips straight to checking the result.
        if (label == 0) {
            label = 1;
            // VpnSuspendTask kind 0 writes the diagnostic bundle (diag:bundle) off the main thread.
            result = BuildersKt.withContext(Dispatchers.getIO(), new VpnSuspendTask(context, uri, null), this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        // A failed write comes back as a failure result and is rethrown here rather than cast to
        // Boolean.
        ResultHelper.throwOnFailure(result);
        // A false result from the write only logs; the coroutine still completes normally.
        if (!((Boolean) result)) {
            Logger2.log("log save failed");
        }
        return UnitValue.INSTANCE;
    }
}
