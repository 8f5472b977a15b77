/*
 * Appends one page's views to the container in call order, so the page reads top to bottom as the
 * add methods are called. Sizes are given in dp and turned into pixels by px. Each section is kept
 * in sections so stop can commit its text fields. cardCount counts the cards newCard makes, minus
 * the tiles, which undo their own increment.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Builds a settings page into {@code container}: section headers, cards of rows
 * (RefreshTaskHolder), state cards, buttons, notes and tiles.
 */
public final class SheetBuilder {
    public final Activity activity;
    public final LinearLayout container;
    public final SettingsManager settings;
    /**
     * Raised by newCard and lowered again by addTiles for each tile, so it counts section and
     * state cards only.
     */
    public int cardCount;
    /** Sections of this page; stop() hands their unsaved text fields on. */
    public final ArrayList<RefreshTaskHolder> sections = new ArrayList<>();

    public SheetBuilder(Activity activity, LinearLayout container, SettingsManager settings) {
        this.activity = activity;
        this.container = container;
        this.settings = settings;
    }

    /**
     * Rounds dp times the display density to the nearest pixel; for example 14 dp at density 2.75
     * is 38.5, which rounds to 39 px.
     */
    public final int px(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    /** Saves what is still typed in the page's text fields. */
    public final void stop() {
        for (RefreshTaskHolder section : sections) {
            section.commitFields();
        }
    }

    public final void attach(View view) {
        // Views that already have a parent are skipped, because ViewGroup.addView throws
        // IllegalStateException for a child that already has one.
        if (view.getParent() == null) container.addView(view);
    }

    public final LinearLayout newCard() {
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.home_group);
        card.setPadding(px(14), px(2), px(14), px(2));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the card spans the width and is as tall as
        // its rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = px(8);
        card.setLayoutParams(params);
        cardCount++;
        return card;
    }

    public final void addHeader(String title, String hint) {
        TextView header = new TextView(activity);
        header.setTextAppearance(R.style.Text_Overline);
        header.setText(title);
        header.setPadding(px(4), px(18), px(4), px(2));
        container.addView(header);
        // Without a hint only the overline title is added.
        if (hint != null) {
            TextView hintView = new TextView(activity);
            hintView.setTextAppearance(R.style.Home_Text_Meta);
            hintView.setText(hint);
            hintView.setPadding(px(4), 0, px(4), px(2));
            container.addView(hintView);
        }
    }

    /** A card of rows under an optional header. */
    public final RefreshTaskHolder addSection(String title, String hint) {
        // A null title puts the card right under the previous view, with no header.
        if (title != null) {
            addHeader(title, hint);
        }
        LinearLayout card = newCard();
        attach(card);
        RefreshTaskHolder section = new RefreshTaskHolder(card, this);
        sections.add(section);
        return section;
    }

    public final RefreshTaskHolder addSectionRes(int titleRes) {
        return addSection(activity.getString(titleRes), null);
    }

    public final void addNoteText(String text) {
        TextView note = new TextView(activity);
        note.setTextAppearance(R.style.Home_Text_Meta);
        note.setText(text);
        note.setPadding(px(4), px(8), px(4), px(4));
        container.addView(note);
    }

    public final void addNote(int textRes) {
        addNoteText(activity.getString(textRes));
    }

    /** A state card: icon on a tinted circle, title, hint and an optional pill. */
    public final void addState(int icon, StatusTone tone, String title, String hint, String pill) {
        LinearLayout card = newCard();
        // Takes newCard's background and count but lays out horizontally, with even 14 dp padding
        // instead of the row padding.
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setPadding(px(14), px(14), px(14), px(14));
        ImageView iconView = new ImageView(activity);
        iconView.setImageResource(icon);
        // ACCENT and OK get their own backgrounds; any other tone, null included, gets the warning
        // one.
        iconView.setBackgroundResource(tone == StatusTone.ACCENT ? R.drawable.settings_state_accent
            : tone == StatusTone.OK ? R.drawable.hub_pill_ok : R.drawable.hub_pill_warn);
        iconView.setPadding(px(8), px(8), px(8), px(8));
        card.addView(iconView, new LinearLayout.LayoutParams(px(40), px(40)));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(px(12), 0, 0, 0);
        TextView titleView = new TextView(activity);
        titleView.setTextAppearance(R.style.Home_Text);
        titleView.setText(title);
        texts.addView(titleView);
        if (hint != null) {
            TextView hintView = new TextView(activity);
            hintView.setTextAppearance(R.style.Home_Text_Meta);
            hintView.setText(hint);
            texts.addView(hintView);
        }
        if (pill != null) {
            TextView pillView = new TextView(activity);
            pillView.setTextAppearance(R.style.Home_Text_Label);
            pillView.setText(pill);
            texts.addView(pillView);
        }
        // Zero width with weight 1 lets the text column take all the width left beside the 40 dp
        // icon.
        card.addView(texts, new LinearLayout.LayoutParams(0, -2, 1f));
        attach(card);
    }

    public final TextView addButton(String label, Integer icon, Function0 action) {
        TextView button = new TextView(activity);
        button.setText(label);
        button.setBackgroundResource(R.drawable.settings_button);
        button.setTextColor(activity.getColor(R.color.accent_ink));
        button.setGravity(android.view.Gravity.CENTER);
        button.setPadding(px(16), px(12), px(16), px(12));
        if (icon != null) {
            // The icon goes on the start side of the label, 8 dp from the text.
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
            button.setCompoundDrawablePadding(px(8));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = px(10);
        container.addView(button, params);
        button.setOnClickListener(new ClickListener(this, button, action, 6));
        return button;
    }

    /** Adds a view of the caller's own, {@code dp} below the previous one. */
    public final void addBlock(View view, int dp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = px(dp);
        container.addView(view, params);
    }

    /** Tiles in rows of {@code columns}. */
    public final void addTiles(List<TileItem> tiles, int columns) {
        LinearLayout row = null;
        for (int i = 0; i < tiles.size(); i++) {
            // A new row starts at each multiple of columns; with 5 tiles and 2 columns, rows start
            // at tiles 0, 2 and 4, and the last row holds one tile. columns must be at least 1, as
            // % by zero throws.
            if (i % columns == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                addBlock(row, 8);
            }
            TileItem tile = tiles.get(i);
            LinearLayout view = newCard();
            // Takes back newCard's increment, since tiles are not counted as cards.
            cardCount--;
            view.setPadding(px(12), px(12), px(12), px(12));
            view.setSelected(tile.selected);
            // Content order is the tile's own view, then the icon, title and hint.
            if (tile.view != null) {
                view.addView(tile.view);
            }
            if (tile.icon != null) {
                ImageView iconView = new ImageView(activity);
                iconView.setImageResource(tile.icon);
                // A tile with an icon needs a tone, whose colour tints the icon.
                iconView.setColorFilter(activity.getColor(tile.tone.colorRes));
                view.addView(iconView, new LinearLayout.LayoutParams(px(24), px(24)));
            }
            TextView titleView = new TextView(activity);
            titleView.setTextAppearance(R.style.Home_Text);
            titleView.setText(tile.title);
            view.addView(titleView);
            if (tile.hint != null) {
                TextView hintView = new TextView(activity);
                hintView.setTextAppearance(R.style.Home_Text_Meta);
                hintView.setText(tile.hint);
                view.addView(hintView);
            }
            view.setOnClickListener(new ClickListener(this, view, tile, 5));
            // Zero width with weight 1 shares the row equally, so a short last row stretches its
            // tiles; in the 5 tiles, 2 columns case the last tile spans the whole row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1f);
            // Every tile but the first in its row gets an 8 dp start margin, which makes the gap
            // between tiles.
            if (i % columns != 0) {
                params.setMarginStart(px(8));
            }
            row.addView(view, params);
        }
    }
}
