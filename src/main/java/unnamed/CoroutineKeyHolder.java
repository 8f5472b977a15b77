/*
 * Holds one shared ModelRegistry instance in a static field, created when the class loads.
 */
package unnamed;

public abstract class CoroutineKeyHolder {
   public static final ModelRegistry keyHolder = new ModelRegistry();
}
