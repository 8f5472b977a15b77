// Stands for kotlinx.coroutines' Job.Key, the context key of a job (JOB is the shared key).
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public final class ModelRegistry implements CoroutineContext.Key<Job> {
    public static final CoroutineContext.Key<Job> JOB = Job.Key;
}
