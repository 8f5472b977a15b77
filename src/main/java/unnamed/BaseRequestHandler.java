/*
 * Abstract base joining BaseStub and RemoteCallback, passing null for both parent arguments.
 */
package unnamed;

public abstract class BaseRequestHandler extends BaseStub implements RemoteCallback {

  protected BaseRequestHandler() {
    super(null, null);
  }
}
