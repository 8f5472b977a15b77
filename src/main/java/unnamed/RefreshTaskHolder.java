/*
 * Builds the rows of one settings card into container, taking the activity and pixel sizes from
 * second. Every row kind goes through row(), which inflates item_setting_row, fills the icon, tile
 * tint, title, hint and value, and appends the row to the card. The add methods then hide or swap
 * the chevron and attach the click behaviour. Text fields are kept in fields with the text last
 * handed on, so commit and commitFields pass on a value only when it changed. Rows appear in the
 * card in the order the add methods are called.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dordarex.client.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A card of settings rows made by SheetBuilder: container is the card, second the builder.
 */
public final class RefreshTaskHolder {
    public final LinearLayout container;
    public final SheetBuilder second;
    /** Text fields of this card with the text last handed to their callback. */
    public final ArrayList<Object[]> fields = new ArrayList<>();

    public RefreshTaskHolder(LinearLayout card, SheetBuilder builder) {
        this.container = card;
        this.second = builder;
    }

    /**
     * When bit 16 of mask is set, the value is dropped, so the row shows no value column. The row
     * is built as a non-clickable info row without monospace.
     */
    public static void addInfo(RefreshTaskHolder section, int icon, Tone tone, String title, String hint,
                               String value, int mask) {
        section.addInfoText(icon, tone, title, hint, (mask & 16) != 0 ? null : value, false);
    }

    public static View addAction(RefreshTaskHolder section, int icon, Tone tone, String title, String hint,
                                 String value, Function0 action, int mask) {
        // Uses the same bit 16 rule as addInfo. The click goes to a ClickListener built with this
        // card, the row, the action and kind 7.
        View row = section.row(icon, tone, title, hint, (mask & 16) != 0 ? null : value);
        row.setOnClickListener(new ClickListener(section, row, action, 7));
        return row;
    }

    private Activity activity() {
        return second.activity;
    }

    /**
     * A null resource id gives null, which row() treats as no hint.
     */
    private String text(Integer res) {
        return res == null ? null : activity().getString(res);
    }

    /** Inflates item_setting_row: icon on a tile in the tone, title, hint, value and chevron. */
    public final View row(int icon, Tone tone, String title, String hint, String value) {
        Activity activity = activity();
        View row = activity.getLayoutInflater().inflate(R.layout.item_setting_row, container, false);
        ImageView iconView = row.findViewById(R.id.row_icon);
        iconView.setImageResource(icon);
        iconView.setImageTintList(ColorStateList.valueOf(activity.getColor(tone.colorRes)));
        row.findViewById(R.id.row_tile).setBackgroundTintList(
            ColorStateList.valueOf(activity.getColor(tone.backgroundColorRes)));
        ((TextView) row.findViewById(R.id.row_title)).setText(title);
        // The hint is made visible only when it has text, so a null or empty hint keeps the
        // visibility the layout gives it.
        TextView hintView = row.findViewById(R.id.row_hint);
        if (hint != null && !hint.isEmpty()) {
            hintView.setText(hint);
            hintView.setVisibility(View.VISIBLE);
        }
        TextView valueView = row.findViewById(R.id.row_value);
        // A null value hides the value column entirely, while an empty string keeps it visible but
        // blank.
        if (value != null) {
            valueView.setText(value);
        } else {
            valueView.setVisibility(View.GONE);
        }
        container.addView(row);
        return row;
    }

    public final void addInfoText(int icon, Tone tone, String title, String hint, String value, boolean mono) {
        View row = row(icon, tone, title, hint, value);
        // Info rows are not clickable and lose the chevron, since no listener is attached to them.
        row.setClickable(false);
        row.findViewById(R.id.row_chevron).setVisibility(View.GONE);
        if (mono) {
            ((TextView) row.findViewById(R.id.row_value)).setTypeface(Typeface.MONOSPACE);
        }
    }

    public final void addInfoRes(int icon, Tone tone, int titleRes, Integer hintRes, String value) {
        addInfoText(icon, tone, activity().getString(titleRes), text(hintRes), value, false);
    }

    public final View addLink(int icon, Tone tone, int titleRes, Integer hintRes, String value, Function0 action) {
        View row = row(icon, tone, activity().getString(titleRes), text(hintRes), value);
        row.setOnClickListener(new ClickListener(this, row, action, 7));
        return row;
    }

    public final View addToggle(int icon, Tone tone, String title, String hint, boolean checked,
                                Function1 onChange) {
        // A toggle row passes a null value, so the value column is hidden, and the switch takes
        // the chevron's place.
        View row = row(icon, tone, title, hint, null);
        row.findViewById(R.id.row_chevron).setVisibility(View.GONE);
        Switch toggle = row.findViewById(R.id.row_switch);
        toggle.setVisibility(View.VISIBLE);
        toggle.setChecked(checked);
        // Tapping anywhere on the row flips the switch and hands the new checked state to onChange
        // as a Boolean.
        row.setOnClickListener(v -> {
            toggle.setChecked(!toggle.isChecked());
            onChange.invoke(toggle.isChecked());
        });
        return row;
    }

    public final void addToggleRes(int icon, Tone tone, int titleRes, Integer hintRes, boolean checked,
                                   Function1 onChange) {
        addToggle(icon, tone, activity().getString(titleRes), text(hintRes), checked, onChange);
    }

    /** One line of segments; the one whose value is {@code selected} is marked. */
    public final void addSegments(List labels, List values, String selected, Function1 onChange) {
        Activity activity = activity();
        LinearLayout line = new LinearLayout(activity);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setPadding(0, second.px(8), 0, second.px(8));
        ArrayList<TextView> segments = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            // Values are compared as strings, so the selected entry is the one whose
            // String.valueOf equals selected. values needs at least as many entries as labels.
            String value = String.valueOf(values.get(i));
            TextView segment = new TextView(activity);
            segment.setText(String.valueOf(labels.get(i)));
            segment.setGravity(android.view.Gravity.CENTER);
            segment.setPadding(0, second.px(8), 0, second.px(8));
            segment.setSelected(value.equals(selected));
            segment.setBackgroundResource(segment.isSelected() ? R.drawable.settings_button : 0);
            // A click marks only the clicked segment and clears the others' selection and
            // background, then reports that segment's value. The segments list is complete before
            // any click can happen.
            segment.setOnClickListener(v -> {
                for (TextView other : segments) {
                    other.setSelected(other == v);
                    other.setBackgroundResource(other == v ? R.drawable.settings_button : 0);
                }
                onChange.invoke(value);
            });
            segments.add(segment);
            // Width 0 with weight 1 and wrap-content height gives every segment an equal share of
            // the line, so with three labels each gets a third.
            line.addView(segment, new LinearLayout.LayoutParams(0, -2, 1f));
        }
        container.addView(line);
    }

    /** Rows of (title, hint) pairs; the row whose value is {@code selected} shows a check. */
    public final void addChoices(List items, List values, String selected, Function1 onChange) {
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Each item must be a ChatTurn whose first is the title and second the hint, both
            // Strings. The check icon is passed only because row() needs one, and its tile is
            // hidden right after.
            ChatTurn item = (ChatTurn) items.get(i);
            String value = String.valueOf(values.get(i));
            View row = row(R.drawable.ic_check, Tone.SLATE, (String) item.first, (String) item.second, null);
            row.findViewById(R.id.row_tile).setVisibility(View.GONE);
            ImageView mark = row.findViewById(R.id.row_chevron);
            mark.setImageResource(R.drawable.ic_check);
            // INVISIBLE rather than GONE keeps the mark's space, so rows stay aligned whether
            // checked or not.
            mark.setVisibility(value.equals(selected) ? View.VISIBLE : View.INVISIBLE);
            // A click moves the check to this row alone and reports its value. row() already
            // appends the row to the card, so the local list only serves this loop.
            row.setOnClickListener(v -> {
                for (View other : rows) {
                    other.findViewById(R.id.row_chevron).setVisibility(other == v ? View.VISIBLE : View.INVISIBLE);
                }
                onChange.invoke(value);
            });
            rows.add(row);
        }
    }

    /** A labelled text field; the text goes to {@code onSave} on Done, on leaving it and on stop. */
    public final void addTextField(String label, String value, Function1 onSave) {
        Activity activity = activity();
        TextView labelView = new TextView(activity);
        labelView.setTextAppearance(R.style.Home_Text_Meta);
        labelView.setText(label);
        labelView.setPadding(0, second.px(10), 0, second.px(4));
        container.addView(labelView);
        EditText field = new EditText(activity);
        field.setText(value);
        field.setBackgroundResource(R.drawable.field_glass);
        field.setPadding(second.px(12), second.px(10), second.px(12), second.px(10));
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = second.px(10);
        container.addView(field, params);
        // entry holds the field, the last text handed on (a null value starts as empty) and the
        // callback. commit updates slot 1 in place.
        Object[] entry = {field, value == null ? "" : value, onSave};
        fields.add(entry);
        field.setOnFocusChangeListener((v, focused) -> {
            // Losing focus saves the text, which also covers the clearFocus call made after Done.
            if (!focused) commit(entry);
        });
        // Done saves, then clears focus. The focus change calls commit again, but slot 1 already
        // equals the text, so onSave runs once. Returning false leaves the action to the field's
        // default handling.
        field.setOnEditorActionListener((v, actionId, event) -> {
            commit(entry);
            field.clearFocus();
            return false;
        });
    }

    private static void commit(Object[] entry) {
        String text = ((EditText) entry[0]).getText().toString();
        // Only a change is handed on. With slot 1 "a", typing "ab" calls onSave("ab") and stores
        // it, and a second commit with "ab" does nothing.
        if (!text.equals(entry[1])) {
            entry[1] = text;
            ((Function1) entry[2]).invoke(text);
        }
    }

    /** Hands on the text of every field that changed since its last save. */
    public final void commitFields() {
        for (Object[] entry : fields) {
            commit(entry);
        }
    }

    public final void setBody(String body) {
        TextView bodyView = new TextView(activity());
        bodyView.setTextAppearance(R.style.Text_Body);
        bodyView.setText(body);
        bodyView.setPadding(0, second.px(10), 0, second.px(10));
        container.addView(bodyView);
    }
}
