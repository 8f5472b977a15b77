// Stand-in for androidx.activity.Cancellable under the name the files use: undoes one registration of a back callback.
package unnamed;

public interface AnimationHandle {
    void cancel();
}
