/*
 * Holds a static lock object and a volatile ReporterException field for other code to share;
 * nothing here reads or writes them.
 */
package unnamed;

public abstract class SharedStateHolder {
   public static final Object lock = new Object();
   public static volatile ReporterException core;
}
