/*
 * Feeds the app selection list, in which a single shared header view is followed by one row per
 * app. Rows are built in code with an icon, a name, a hint and a switch. A tap on a row goes to
 * ClickListener kind 0. Binding reads the activity's selected packages, so each redraw shows the
 * current choice.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.ui.AppSelectionActivity;

import java.util.ArrayList;
import java.util.List;

/** Position 0 is the header (search and clear); the apps follow from position 1. */
public final class AppListAdapter extends RecyclerAdapter<ViewHolder> {
    public final AppSelectionActivity activity;
    public final View header;
    public List<AppInfo> items = new ArrayList<>();

    public AppListAdapter(AppSelectionActivity activity, View header) {
        this.activity = activity;
        this.header = header;
    }

    @Override
    public final int getItemCount() {
        // The extra slot is the header, so an empty list still has one item.
        return this.items.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an app row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The same header view is wrapped each time, so the header is expected to be created
            // once.
            return new ViewHolder(this.header);
        }
        AppSelectionActivity activity = this.activity;
        int pad = UiUtils.dpToPx(activity, 12);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 16 is Gravity.CENTER_VERTICAL, which lines up the icon, texts and switch.
        row.setGravity(16);
        row.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(activity);
        row.addView(icon, new LinearLayout.LayoutParams(UiUtils.dpToPx(activity, 36), UiUtils.dpToPx(activity, 36)));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        TextView title = new TextView(activity);
        title.setTextAppearance(R.style.Home_Text);
        TextView hint = new TextView(activity);
        hint.setTextAppearance(R.style.Home_Text_Meta);
        texts.addView(title);
        texts.addView(hint);
        // Width 0 with weight 1 lets the texts fill the space between the icon and the switch, and
        // -2 is wrap-content height.
        row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1.0f));
        Switch check = new Switch(activity);
        // The row takes the tap, so the switch only shows the state.
        check.setClickable(false);
        row.addView(check);
        AppItemHolder holder = new AppItemHolder(row, icon, title, hint, check);
        row.setOnClickListener(new ClickListener(holder, activity, this, 0));
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        // The header shifts apps by one: position 1 shows items[0], and position 3 shows items[2].
        AppInfo app = this.items.get(position - 1);
        AppItemHolder row = (AppItemHolder) holder;
        row.icon.setImageDrawable(app.icon);
        row.title.setText(app.appName);
        // A system app shows the system note instead of its package name.
        row.hint.setText(app.systemApp ? this.activity.getString(R.string.apps_system) : app.packageName);
        // The switch only mirrors whether the package is in the activity's selected set.
        row.setChecked(this.activity.selectedPackages.contains(app.packageName));
    }
}
