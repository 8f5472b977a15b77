/*
 * Theme picker page. onCreate sets up the shared settings-page layout to draw edge to edge, fills
 * in the kicker and title, and calls populateContent. populateContent rebuilds the page as three
 * tiles, for light, dark and system. It marks the tile whose value equals the stored app.theme,
 * and it gives each tile an ActionTask3 of kind 2 that carries that tile's value.
 */
package com.dordarex.client.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;

import java.util.ArrayList;

import unnamed.ActionTask3;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.CompatHelper;
import unnamed.ScrollSyncHelper;
import unnamed.SettingsManager;
import unnamed.SheetBuilder;
import unnamed.TileItem;
import unnamed.Tone;
import unnamed.WindowInsetsHelper3;

/**
 * The theme: light, dark or as the system. A choice is stored in app.theme and applied at once
 * (ActionTask3 case 2).
 */
public final class AppearanceActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;

    public SettingsManager settings;
    public LinearLayout contentLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_page);
        View root = findViewById(R.id.page_root);
        WindowInsetsHelper3.setDecorFits(getWindow(), false);
        // The navigation-bar contrast setting exists only from Android Q (API 29) on, so older
        // versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatHelper.disableNavBarContrast(getWindow());
        }
        ScrollSyncHelper.attach(root);
        this.settings = new SettingsManager(this);
        this.contentLayout = (LinearLayout) findViewById(R.id.page_content);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(6, this));
        ((TextView) findViewById(R.id.page_kicker)).setText(R.string.kicker_app);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.hub_appearance);
        populateContent();
    }

    public final void populateContent() {
        // The old views are cleared first, so calling this again replaces the tiles instead of
        // adding a second set.
        this.contentLayout.removeAllViews();
        SheetBuilder sheet = new SheetBuilder(this, this.contentLayout, this.settings);
        String current = this.settings.getStringSetting("app.theme");
        // values and titles are parallel arrays read with the same index, so a new theme needs an
        // entry in both. A stored theme that is null or not in values marks no tile.
        String[] values = {"light", "dark", "system"};
        int[] titles = {R.string.theme_light, R.string.theme_dark, R.string.theme_system};
        ArrayList<TileItem> tiles = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            tiles.add(new TileItem(null, Integer.valueOf(R.drawable.ic_palette), Tone.VIOLET, getString(titles[i]), null,
                    values[i].equals(current), new ActionTask3(this, 2, values[i])));
        }
        sheet.addTiles(tiles, 3);
    }
}
