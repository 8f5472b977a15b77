/*
 * Base for items with a priority fixed at construction. The stored field is separate from
 * getPriority(), whose result each subclass defines.
 */
package unnamed;

public abstract class PrioritizedItem {
    public final int priority;

    public PrioritizedItem(int priority) {
        this.priority = priority;
    }

    public abstract int getPriority();
}
