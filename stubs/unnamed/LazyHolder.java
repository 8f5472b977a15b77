// Stands for kotlin.reflect.KCallable: what a callable reference resolves to.
package unnamed;

public interface LazyHolder {
}
