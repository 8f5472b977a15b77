// Stands for kotlin.coroutines.intrinsics.CoroutineSingletons: the marker a suspending call returns when it suspended.
package unnamed;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
