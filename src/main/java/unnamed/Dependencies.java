package unnamed;

/**
 * What a transport backend is made with: the application context and the two clocks (uptime
 * and wall time). Other uses of the name add their own members.
 */
public final class Dependencies implements Transformer {
    public Object context;
    public Object uptimeClock;
    public Object wallClock;
    public int kind;
    public Object holder;
    public Object request;
    public Object task;

    public Dependencies() {
    }

    /**
     * Kind 29: the callback on the source future of a FailureSignal resolver. Once the source is
     * done, the queued task is dropped from the holder; a failure also fails the completer.
     */
    public Dependencies(Object holder, Object request, Object task, int kind, boolean unused) {
        this.holder = holder;
        this.request = request;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object value) {
        dropTask();
    }

    @Override
    public void onFailure(Throwable throwable) {
        dropTask();
        ((Request) request).response.result.setException(throwable);
    }

    private void dropTask() {
        HolderPlaceholder placeholder = (HolderPlaceholder) holder;
        synchronized (placeholder.host) {
            placeholder.state.remove(task);
        }
    }
}
