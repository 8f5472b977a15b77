// Stands for Play services' AbstractSafeParcelable under the name CallbackDispatcher uses (the same as AbstractParcelable).
package unnamed;

public abstract class BaseKey extends AbstractParcelable {
}
