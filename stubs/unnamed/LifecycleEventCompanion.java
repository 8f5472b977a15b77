// Stand-in for androidx.lifecycle.Lifecycle.Event.Companion (the files only make it).
package unnamed;

public final class LifecycleEventCompanion {
}
