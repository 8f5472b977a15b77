// Stands for kotlinx-coroutines-android's AndroidDispatcherFactory: the service that provides the main dispatcher.
package unnamed;

public final class MainFactory {
}
