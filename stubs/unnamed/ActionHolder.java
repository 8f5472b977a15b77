// Stands for a library action that belongs to an owner (the event bus it is posted on).
package unnamed;

public final class ActionHolder {
    public final Object owner;

    public ActionHolder(Object owner) {
        this.owner = owner;
    }
}
