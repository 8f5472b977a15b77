package unnamed;

import android.view.View;
import android.widget.EditText;

/** The save button of the routing edit dialog: hands the text on and closes the sheet. */
public final class EditSaveListener implements View.OnClickListener {
    public final EditText field;
    public final String reset;
    public final SheetMenu sheet;
    public final Callback onSave;
    public final int kind;

    public EditSaveListener(EditText field, String reset, SheetMenu sheet, Callback onSave, int kind) {
        this.field = field;
        this.reset = reset;
        this.sheet = sheet;
        this.onSave = onSave;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        sheet.dismiss2();
        onSave.invoke(field.getText().toString());
    }
}
