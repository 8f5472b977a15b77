// Stands for kotlinx.coroutines.DisposableHandle: a registration that can be undone.
package unnamed;

public interface Disposable {
    void dispose();
}
