// Stands for the key class components are registered under in CallbackDispatcher's component map.
package unnamed;

public final class ComponentKey {
    private ComponentKey() {
    }
}
