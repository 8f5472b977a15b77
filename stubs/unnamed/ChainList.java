// Stand-in for androidx.arch.core.internal.SafeIterableMap: a linked map that may change while it is iterated (its iterators are told of removals).
package unnamed;

import java.util.WeakHashMap;

public class ChainList {
    public ChainNode head;
    public ChainNode tail;
    public int size;
    public final WeakHashMap<ChainNodeBase, Boolean> iterators = new WeakHashMap<>();

    public ChainNode get(Object key) {
        ChainNode node = head;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    /** Adds the entry unless the key is there; returns the value already there, or null. */
    public Object putIfAbsent(Object key, Object value) {
        ChainNode existing = get(key);
        if (existing != null) {
            return existing.value;
        }
        ChainNode node = new ChainNode(key, value);
        size++;
        if (tail == null) {
            head = node;
        } else {
            tail.next = node;
            node.previous = tail;
        }
        tail = node;
        return null;
    }

    public Object remove(Object key) {
        ChainNode node = get(key);
        if (node == null) {
            return null;
        }
        size--;
        for (ChainNodeBase iterator : iterators.keySet()) {
            iterator.unlinkNode(node);
        }
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            head = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        } else {
            tail = node.previous;
        }
        node.next = null;
        node.previous = null;
        return node.value;
    }
}
