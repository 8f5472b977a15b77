/*
 * Handles two click kinds, with first and second cast per kind. Kind 2 closes the sheet and hands
 * an empty string to the save callback. Every other kind builds the rule picker from a query
 * field, a status line and a results list, loads the geo index, and redraws the results through
 * renderPickerResults on each text change.
 */
package unnamed;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.ui.GeoRoutingActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Kind 1: the add button of a direction (first the activity, second the direction) opens the rule
 * picker; kind 2: the reset button of the edit dialog (first the sheet, second its save callback).
 */
public final class RowAction implements View.OnClickListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public RowAction(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Resetting means saving the empty string, and the sheet is dismissed before the callback
        // runs.
        if (kind == 2) {
            ((SheetMenu) first).dismiss2();
            ((Callback) second).invoke("");
            return;
        }
        GeoRoutingActivity activity = (GeoRoutingActivity) first;
        String mode = (String) second;
        // flushFields runs before the picker opens on top of the page.
        activity.flushFields();
        SheetMenu sheet = new SheetMenu(activity);
        sheet.addSimpleHeader(activity.getString(R.string.route_add), activity.kindLabel(mode));
        EditText query = sheet.addEditText(activity.getString(R.string.route_sites_hint),
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "");
        TextView status = new TextView(activity);
        status.setTextAppearance(R.style.Home_Text_Meta);
        LinearLayout results = new LinearLayout(activity);
        results.setOrientation(LinearLayout.VERTICAL);
        ((LinearLayout) sheet.contentLayout).addView(status);
        ((LinearLayout) sheet.contentLayout).addView(results);
        sheet.currentGroup = null;
        // The geo index (categories with their entry counts) that the core keeps beside the geo data.
        File indexFile = new File(GeoDataUtils.getGeoDir(activity), "index.json");
        ArrayList index;
        try {
            // A missing index file gives an empty list, and a read or parse failure does the same,
            // so the picker always opens.
            index = indexFile.isFile() ? GeoDataUtils.parseGeoCodes(kotlin.io.FilesKt.readText(indexFile,
                kotlin.text.Charsets.UTF_8)) : new ArrayList();
        } catch (Exception e) {
            index = new ArrayList();
        }
        ReportController job = new ReportController();
        // The listener needs an effectively final reference to the index chosen above.
        ArrayList finalIndex = index;
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // generation is bumped before rendering, so a search started for older text can
                // tell it is stale. After three edits it has gone from 0 to 3.
                job.generation++;
                GeoRoutingActivity.renderPickerResults(job, sheet, query, results, status, activity, mode,
                    s.toString(), finalIndex);
            }
        });
        // The first render uses an empty query before the sheet is shown.
        GeoRoutingActivity.renderPickerResults(job, sheet, query, results, status, activity, mode, "", index);
        sheet.show2();
    }
}
