/*
 * Abstract subclass that calls its parent's constructor with null or 0 for every argument.
 */
package unnamed;

public abstract class GmsServiceBase extends com.google.android.gms.common.internal.a {
   protected GmsServiceBase() {
      super(null, null, 0, null, null, null, 0);
   }
}
