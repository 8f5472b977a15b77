/*
 * A BaseTask subclass that adds and overrides nothing.
 */
package unnamed;

public final class NoopTask extends BaseTask {
}
