/*
 * Abstract BaseComponent subtype adding one shared constant, DEFAULT_VALUE, set to 0.
 */
package unnamed;

public abstract class BaseConstants extends BaseComponent {
    public static final int DEFAULT_VALUE = 0;
}
