/*
 * Disposable that receives a Throwable and answers with a boolean.
 */
package unnamed;

public interface ChildListener extends Disposable {

  boolean handleFailure(Throwable throwable);
}
