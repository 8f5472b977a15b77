// Stands for kotlinx.coroutines.Job.Key: the key a context holds its job under.
package unnamed;

public final class JobKey implements Wrapper {
    public static final JobKey INSTANCE = new JobKey();

    private JobKey() {
    }
}
