/*
 * Declares an abstract type that adds nothing to CollectionUtils2.
 */
package unnamed;

public abstract class BaseExecutorTask extends CollectionUtils2 {}
