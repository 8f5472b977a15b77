/*
 * Holds the data for one tile in final fields, each set once by the constructor.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A tile for SheetBuilder.addTiles: an optional preview view or icon, title, hint and action. */
public final class TileItem {
    public final View view;
    /**
     * The icon is an Integer rather than an int, so a tile can have no icon (null).
     */
    public final Integer icon;
    public final Tone tone;
    public final String title;
    public final String hint;
    public final boolean selected;
    /**
     * The action is a Function0, so it is called with no arguments.
     */
    public final Function0 action;

    public TileItem(View view, Integer icon, Tone tone, String title, String hint, boolean selected,
                    Function0 action) {
        this.view = view;
        this.icon = icon;
        this.tone = tone;
        this.title = title;
        this.hint = hint;
        this.selected = selected;
        this.action = action;
    }
}
