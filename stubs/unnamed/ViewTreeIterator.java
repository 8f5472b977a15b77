// Stands for androidx.core.view.TreeIterator as used by ViewGroup.descendants: depth-first over views.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class ViewTreeIterator implements Iterator<View> {
    private final ArrayDeque<Iterator> stack = new ArrayDeque<>();
    private Iterator iterator;

    public ViewTreeIterator(Iterator rootIterator) {
        this.iterator = rootIterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    // Each ViewGroup's children come right after it; then the walk returns to the level above.
    @Override
    public View next() {
        View item = (View) iterator.next();
        Iterator children = item instanceof ViewGroup ? new MultiKindIterator(3, item) : null;
        if (children != null && children.hasNext()) {
            stack.push(iterator);
            iterator = children;
        } else {
            while (!iterator.hasNext() && !stack.isEmpty()) {
                iterator = stack.pop();
            }
        }
        return item;
    }
}
