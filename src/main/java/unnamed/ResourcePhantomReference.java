/*
 * A phantom reference to a TrackedResource that carries a Set and a TaskState, for code that polls
 * the given queue after the referent is enqueued.
 */
package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ResourcePhantomReference extends PhantomReference {
    public final Set references;
    public final TaskState cleaner;

    public ResourcePhantomReference(TrackedResource referent, ReferenceQueue referenceQueue, Set references, TaskState cleaner) {
        super(referent, referenceQueue);
        this.references = references;
        this.cleaner = cleaner;
    }
}
