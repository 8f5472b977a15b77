package unnamed;

/**
 * A Runnable whose kind picks the body: kind 14 resumes a delayed continuation on the dispatcher
 * whose scheduled executor ran it. The other kinds are written by their own callers.
 */
public final class RunnableTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object target;

    public RunnableTask(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14:
                ((Continuation3) this.target).resumeUndispatched((ExecutorDispatcher) this.owner);
                return;
            default:
                throw new IllegalStateException("RunnableTask kind " + this.kind);
        }
    }
}
