// Stand-in for com.google.android.gms.tasks.Task: the base of a task whose queued listeners are told when it completes.
package unnamed;

public abstract class SharedState {
}
