// Stand-in for com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection: work run under the store's guard, returning its result.
package unnamed;

public interface Executable {
    Object run();
}
