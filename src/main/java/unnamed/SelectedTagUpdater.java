package unnamed;

import android.view.View;

/**
 * Visits the tagged rows of the server list. Kind 1: a row is selected when its profile id is the
 * selected one.
 */
public final class SelectedTagUpdater implements BinaryFunction {
    public final int kind;
    public final String selectedId;

    public SelectedTagUpdater(int kind, String selectedId) {
        this.kind = kind;
        this.selectedId = selectedId;
    }

    @Override
    public final Object invoke(Object view, Object tag) {
        switch (kind) {
            default:
                ((View) view).setSelected(tag.equals(selectedId));
                return null;
        }
    }
}
