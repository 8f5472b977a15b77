/*
 * Two-method callback: onError receives a failure object and onResult receives a result, both
 * untyped.
 */
package unnamed;

public interface ResultCallback4 {
    void onError(Object error);
    void onResult(Object result);
}
