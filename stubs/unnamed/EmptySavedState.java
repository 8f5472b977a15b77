// Stand-in for androidx.customview.view.AbsSavedState.EMPTY_STATE's class: the saved state that stands for none.
package unnamed;

public final class EmptySavedState extends SuperStateParcelable {
}
