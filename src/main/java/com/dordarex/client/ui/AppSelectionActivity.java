/*
 * Screen for choosing which installed apps the routing applies to. onCreate copies the saved
 * package set from AppRoutingManager into selectedPackages and builds the layout in code. It then
 * starts a background thread that runs ActionTask3 with a snapshot of that set. filterApps narrows
 * the full app list into the adapter's items. saveSelection writes the whole set back and
 * refreshes the count line, and refreshSelection does the same through it.
 */
package com.dordarex.client.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordarex.client.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ActionTask3;
import unnamed.AppInfo;
import unnamed.AppListAdapter;
import unnamed.AppRoutingManager;
import unnamed.AppSelectionClickListener;
import unnamed.BaseActivity;
import unnamed.SettingsManager;
import unnamed.UiUtils;

/**
 * Per-app routing: the installed apps (ActionTask3 case 1 loads them), a search, a switch per
 * app and a clear button. Every change is saved at once.
 */
public final class AppSelectionActivity extends BaseActivity {
    public static final int stableFlags = 0;

    public SettingsManager settings;
    public AppRoutingManager routingManager;
    /**
     * Full list of apps; filtering replaces only the adapter's items, never this list. While the
     * list is still empty, any search shows nothing.
     */
    public List<AppInfo> apps = new ArrayList<>();
    /**
     * Last raw text passed to filterApps, kept untrimmed.
     */
    public String query = "";
    /**
     * A LinkedHashSet keeps each package once and in the order it was added, and the whole set is
     * what gets saved.
     */
    public final Set<String> selectedPackages = new LinkedHashSet<>();
    public AppListAdapter adapter;
    public TextView countView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settings = new SettingsManager(this);
        this.routingManager = new AppRoutingManager(this);
        this.selectedPackages.addAll(this.routingManager.getSelectedPackages());
        int pad = UiUtils.dpToPx(this, 16);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageButton back = new ImageButton(this);
        back.setBackground(null);
        back.setImageResource(R.drawable.ic_close);
        back.setOnClickListener(new AppSelectionClickListener(this, 0));
        root.addView(back);
        TextView title = new TextView(this);
        title.setTextAppearance(R.style.Home_Text);
        title.setTextSize(22.0f);
        title.setPadding(pad, 0, pad, 0);
        title.setText(R.string.set_apps);
        root.addView(title);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(pad, pad / 2, pad, pad / 2);
        this.countView = new TextView(this);
        this.countView.setTextAppearance(R.style.Home_Text_Meta);
        header.addView(this.countView);
        EditText search = new EditText(this);
        search.setHint(R.string.apps_search);
        search.setSingleLine(true);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterApps(s.toString());
            }
        });
        header.addView(search);
        TextView clear = new TextView(this);
        clear.setTextAppearance(R.style.Home_Text);
        clear.setPadding(0, pad / 2, 0, pad / 2);
        clear.setText(R.string.apps_clear);
        clear.setOnClickListener(new AppSelectionClickListener(this, 1));
        header.addView(clear);

        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The header goes to the adapter rather than into root, so root holds only the back
        // button, the title and the list.
        this.adapter = new AppListAdapter(this, header);
        list.setAdapter(this.adapter);
        // Width -1 is MATCH_PARENT. A height of 0 with weight 1 makes the list fill whatever space
        // is left below the back button and the title.
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(root);
        // The count is shown from the saved selection before the app list has loaded.
        showCount();

        // The background task gets its own copy, so edits made on the UI thread meanwhile do not
        // change the set it reads.
        Set<String> selected = new LinkedHashSet<>(this.selectedPackages);
        new Thread(() -> new ActionTask3(this, 1, selected).invoke(), "velius-apps").start();
    }

    /** Shows the apps whose name or package holds the query, ignoring case. */
    public final void filterApps(String query) {
        this.query = query;
        // The query is trimmed and lowercased with Locale.ROOT. For example, "  Chrome " becomes
        // "chrome" and matches the package "com.android.chrome". An empty needle keeps every app.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<AppInfo> shown = new ArrayList<>();
        for (AppInfo app : this.apps) {
            if (needle.length() == 0 || app.appName.toLowerCase(Locale.ROOT).contains(needle)
                    || app.packageName.toLowerCase(Locale.ROOT).contains(needle)) {
                shown.add(app);
            }
        }
        // The items are replaced whole and the entire list is redrawn.
        this.adapter.items = shown;
        this.adapter.notifyDataSetChanged();
    }

    public final void saveSelection() {
        this.routingManager.setSelectedPackages(this.selectedPackages);
        showCount();
    }

    public final void refreshSelection() {
        saveSelection();
    }

    public final void showCount() {
        int size = this.selectedPackages.size();
        // With zero packages selected it shows the apps_all text. Otherwise it shows the count
        // through apps_selected, so three packages give apps_selected with 3.
        this.countView.setText(size == 0 ? getString(R.string.apps_all) : getString(R.string.apps_selected, Integer.valueOf(size)));
    }
}
