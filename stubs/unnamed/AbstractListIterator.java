// Stands for Guava's UnmodifiableListIterator: a list iterator whose add and set throw.
package unnamed;

import java.util.ListIterator;

public abstract class AbstractListIterator extends UnmodifiableIterator implements ListIterator {
    public AbstractListIterator(int unused) {
    }

    @Override
    public void add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object e) {
        throw new UnsupportedOperationException();
    }
}
