/*
 * Atomic list operation that links or unlinks a node only while a job is still in an expected
 * state.
 */
package unnamed;

public final class JobSelectNode extends AtomicNodeOp {
    public LockFreeNode nextNode;
    public final JobImpl job;
    public final Stateful expectedState;
    public final JobCallback parent;

    public JobSelectNode(JobCallback jobCallback, JobImpl jobImpl, Stateful stateful) {
        this.job = jobImpl;
        this.expectedState = stateful;
        this.parent = jobCallback;
    }

    @Override
    public final void tryUpdateNext(Object obj, Object obj2) {
        // A null second argument means the operation succeeded: the affected node is linked to
        // parent, and parent.finishAdd receives the old next node. Otherwise the link is rolled
        // back to nextNode. The CAS retries only while the affected node still points at this
        // operation.
        boolean z = obj2 == null;
        LockFreeNode target = z ? this.parent : this.nextNode;
        if (target == null) {
            return;
        }
        do {
            if (LockFreeNode.nextUpdater.compareAndSet((LockFreeNode) obj, this, target)) {
                if (!z) {
                    return;
                }
                LockFreeNode resultValue = this.nextNode;
                this.parent.finishAdd(resultValue);
                return;
            }
        } while (LockFreeNode.nextUpdater.get((LockFreeNode) obj) == this);
    }

    /**
     * Returns null, letting the operation proceed, while the job state is unchanged; any change
     * yields conditionFalse.
     */
    @Override
    public final BundleHolder prepareResult(Object obj) {
        return this.job.getState() == this.expectedState ? null : ConditionConstants.conditionFalse;
    }
}
