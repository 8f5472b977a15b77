// Stand-in for androidx.appcompat.view.menu.ListMenuPresenter: shows a menu's overflow items in a list.
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

public class MenuPresenter {
    public final Context context;
    public final LayoutInflater inflater;
    public MenuBuilder menu;

    public MenuPresenter(Context context, MenuBuilder menu) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.menu = menu;
    }
}
