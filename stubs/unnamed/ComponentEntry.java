// Stands for a Firebase-style component registration: the component it provides.
package unnamed;

public final class ComponentEntry {
    public final Object component;

    public ComponentEntry(Object component) {
        this.component = component;
    }
}
