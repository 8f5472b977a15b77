package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/** One app row: icon, name, the package (or the system-app note) and the switch. */
public final class AppItemHolder extends ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final TextView hint;
    public final CompoundButton check;

    public AppItemHolder(View itemView, ImageView icon, TextView title, TextView hint, CompoundButton check) {
        super(itemView);
        this.icon = icon;
        this.title = title;
        this.hint = hint;
        this.check = check;
    }

    public final void setChecked(boolean checked) {
        this.check.setChecked(checked);
    }
}
