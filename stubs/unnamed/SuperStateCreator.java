// Stand-in for androidx.customview.view.AbsSavedState.CREATOR under the name its class uses (see StateCreator).
package unnamed;

public class SuperStateCreator extends StateCreator {
    public SuperStateCreator(int kind) {
        super(kind);
    }
}
