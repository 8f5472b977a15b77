package unnamed;

import android.content.Context;

public final class ProbeTask implements ClosingExecutorTask {
    public final Context context;
    public final boolean forceRefresh;
    public final ResultCallback listener;

    public ProbeTask(Context context, boolean forceRefresh, ResultCallback listener) {
        this.context = context;
        this.forceRefresh = forceRefresh;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        int count = 0;
        String errorMessage;
        try {
            Context context = this.context;
            count = ReportDispatcher.dispatch(context, this.forceRefresh);
            errorMessage = null;
        } catch (Exception e) {
            errorMessage = e.getMessage();
        } catch (LinkageError e) {
            errorMessage = e.getMessage();
        }
        ResultCallback listener = this.listener;
        if (listener != null) {
            listener.onResult(count, errorMessage);
        }
        return KotlinUnit.INSTANCE;
    }
}
