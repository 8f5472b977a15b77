package unnamed;

public interface IndexedProvider extends TreeNode {
    public TreeNode getChild(int index);
}
