package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;

/**
 * Three related objects kept together, `kind` telling which use they serve. Kind 25 holds the
 * three parts of a telemetry event in first/second/third (read by SettingsParts); kind 18 is a settings hub group
 * (activity, inflater, the group's layout) that addRow fills; the other kinds are filled in by
 * their own callers.
 */
public final class ConfigFiles {
    public Object primary;
    public Object secondary;
    public Object tertiary;
    /** Kinds 24 and 25: the parts of a telemetry modality entry and of an inference part. */
    public Object first;
    public Object second;
    public Object third;
    public final int kind;

    public ConfigFiles(int kind) {
        this.kind = kind;
    }

    /** An uploader sink's position (ExecResult.run): the item stepped past and the next index. */
    public final void advance(Object item, int index, boolean flag) {
        this.first = item;
        this.second = index;
        this.third = flag;
    }

    /**
     * The settings file (SettingsStore): one file fills the three places ConfigLoader tries in
     * turn.
     */
    public ConfigFiles(java.io.File file) {
        this(file, file, file, 0);
    }

    /** Replaces the file's text through a temporary file, so a reader never sees half of it. */
    public final void writeText(String text) throws java.io.IOException {
        java.io.File file = (java.io.File) primary;
        java.io.File tmp = new java.io.File(file.getPath() + ".tmp");
        java.nio.file.Files.write(tmp.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        java.nio.file.Files.move(tmp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    public ConfigFiles(Object primary, Object secondary, Object tertiary, int kind) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.kind = kind;
    }

    /** Kind 16, a view-model provider: the owner's store, the factory and the creation extras it passes. */
    public ConfigFiles(ConfigSource store, ConfigListener factory, ConfigDefaults extras) {
        this(store, factory, extras, 16);
    }

    /** The kind-16 store's model under key, made by the factory (and stored) when the store holds none of that class. */
    public final Component get(Descriptor modelClass, String key) {
        ConfigSource store = (ConfigSource) primary;
        Component model = store.get(key);
        if (modelClass.jClass.isInstance(model)) {
            return model;
        }
        model = ((ConfigListener) secondary).create(modelClass.jClass, (ConfigDefaults) tertiary);
        store.put(key, model);
        return model;
    }

    /**
     * Adds a hub row (item_setting_row) to a kind-18 group: tinted icon, title, hint and value,
     * each text given directly or by resource (null leaves it out); a tap runs the action.
     * defaults is the caller's default-argument mask; the null arguments already say the same.
     */
    public static void addRow(ConfigFiles group, int iconRes, int toneRes, int titleRes, Integer hintRes, String value,
            Integer valueColor, String titleText, String hintText, Task action, int defaults) {
        Activity activity = (Activity) group.primary;
        LinearLayout container = (LinearLayout) group.tertiary;
        View row = ((LayoutInflater) group.secondary).inflate(R.layout.item_setting_row, container, false);
        ImageView icon = (ImageView) row.findViewById(R.id.row_icon);
        icon.setImageResource(iconRes);
        icon.setColorFilter(activity.getColor(toneRes));
        ((TextView) row.findViewById(R.id.row_title)).setText(titleText != null ? titleText : activity.getString(titleRes));
        String hint = hintText != null ? hintText : hintRes != null ? activity.getString(hintRes.intValue()) : null;
        TextView hintView = (TextView) row.findViewById(R.id.row_hint);
        hintView.setText(hint);
        hintView.setVisibility(hint != null ? View.VISIBLE : View.GONE);
        TextView valueView = (TextView) row.findViewById(R.id.row_value);
        valueView.setText(value);
        valueView.setVisibility(value != null ? View.VISIBLE : View.GONE);
        if (valueColor != null) {
            valueView.setTextColor(activity.getColor(valueColor.intValue()));
        }
        row.findViewById(R.id.row_switch).setVisibility(View.GONE);
        row.setOnClickListener(new HubRowClick(action));
        container.addView(row);
    }
}
