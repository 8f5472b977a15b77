// Stand-in for androidx.arch.core.internal.SafeIterableMap.SupportRemove: told before a node is unlinked, so it can step past it.
package unnamed;

public abstract class ChainNodeBase {
    public abstract void unlinkNode(ChainNode node);
}
