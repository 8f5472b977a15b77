/*
 * When the spinner reports a real selection, this listener makes the popup's list view show its
 * selection highlight again, if the list view exists; clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SpinnerPopup popup;

    public SpinnerItemSelectedListener(SpinnerPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // -1 is AdapterView.INVALID_POSITION, so only real rows proceed.
        if (position != -1) {
            PopupListView listview = this.popup.listView;
            if (listview != null) {
                listview.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
