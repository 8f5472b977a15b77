/*
 * Abstract base with no members of its own; all its behaviour comes from BaseHolder.
 */
package unnamed;

public abstract class BaseTask extends BaseHolder {
}
