// Stand-in for androidx.recyclerview.widget.ChildHelper.Callback's removal: removes the child at an index from the list.
package unnamed;

public interface ViewHolderBinder {
    void removeItemAt(int index);
}
