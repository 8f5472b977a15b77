package unnamed;

import android.widget.ScrollView;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.ui.LogsActivity;

/**
 * The index picks what invoke() supplies: 0 gives a settings store, 1 the log text, 2 the empty
 * view, and any other value the scroll view.
 */
public final class LogsViewFinder implements Provider {
    public final int index;
    public final LogsActivity activity;

    public LogsViewFinder(LogsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        BaseActivity host = this.activity;
        switch (index) {
            case 0:
                // Every call builds a new SettingsStore; nothing is cached here.
                return new SettingsManager(host);
            case 1:
                return (TextView) host.findViewById(R.id.logs_text);
            case 2:
                return host.findViewById(R.id.logs_empty);
            default:
                return (ScrollView) host.findViewById(R.id.logs_scroll);
        }
    }
}
