/*
 * Walks a ChainList's nodes from the head by following next links and hands back each node itself.
 * It also keeps its position valid when the node it stands on is unlinked.
 */
package unnamed;

import java.util.Iterator;

public final class ChainIterator extends ChainNodeBase implements Iterator {
    public final ChainList list;
    /**
     * While this is true, next() starts from the list head instead of following current.
     */
    public boolean first;

    public ChainNode current;

    public ChainIterator(ChainList list) {
        this.list = list;
        this.first = true;
    }

    @Override
    public final void unlinkNode(ChainNode node) {
        if (node == this.current) {
            // Stepping back to the predecessor means the following next() reads previous.next.
            // With no predecessor, first is reset, so iteration restarts at the head.
            this.current = node.previous;
            this.first = this.current == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.first) {
            return this.list.head != null;
        }

        ChainNode current = this.current;
        return (current == null || current.next == null) ? false : true;
    }

    @Override
    public final Object next() {
        if (this.first) {
            this.first = false;
            this.current = this.list.head;
        } else {
            ChainNode current = this.current;
            // Past the end this yields null instead of throwing, and hasNext() reports false from
            // then on.
            this.current = current != null ? current.next : null;
        }
        return this.current;
    }
}
