// Stand-in for androidx.appcompat.view.CollapsibleActionView, as ActionViewWrapper declares it (no calls are made through it).
package unnamed;

public interface CollapsibleActionViewCompat {
}
