// Stand-in for androidx.core.view.ViewCompat under a renamed name the files use (see ViewCache).
package unnamed;

public abstract class ViewHelpers extends ViewCache {
}
