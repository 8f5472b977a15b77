// Stand-in for a futures callback: told the value of the finished future, or why it failed.
package unnamed;

public interface Transformer {
    void onFailure(Throwable throwable);

    /** Callbacks that only care about failure keep this empty default. */
    default void onSuccess(Object value) {
    }
}
