/*
 * Fixes its completed state once, at construction, by walking its ancestors, and always reports
 * itself cancellable.
 */
package unnamed;

/**
 * Job whose {@link #isCompleted()} flag is taken from the first job up its parent chain that reports it.
 */
public class ResolvedJob extends JobImpl {
    public final boolean completed;

    public ResolvedJob() {
        super(true);

        initParentJob(null);

        // Parents are found through the ChildHandle held in stateUpdater. Any other handle type,
        // or none, ends the walk and leaves completed false.
        ChildListener parentHandle = (ChildListener)  stateUpdater.get(this);
        JobImpl parent = null;

        if (parentHandle instanceof ChildHandle) {
            parent = ((ChildHandle) parentHandle).getJob();
        }

        if (parent == null) {
            this.completed = false;
            return;
        }

        // Stops at the first completed ancestor. Because the field is final, later changes in any
        // parent are never seen.
        do {
            if (parent.isCompleted()) {
                this.completed = true;
                return;
            }

            parentHandle = (ChildListener) stateUpdater.get(parent);
            if (parentHandle instanceof ChildHandle) {
                parent = ((ChildHandle) parentHandle).getJob();
            } else {
                parent = null;
            }
        } while (parent != null);

        this.completed = false;
    }


    @Override
    public final boolean isCompleted() {
        return this.completed;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }
}
