package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.dordarex.client.ui.LogsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * One-argument callbacks picked by kind: 2 reads a string of a JSON array by index, 3 sets a text
 * colour, 4 tints a view, 5 refreshes the logs page, 8 stores the autostart switch, 9 hands a core
 * health event to the service's watch chain.
 */
public final class CoreEventSink implements Callback {
    public final int kind;
    public final Object target;

    public CoreEventSink(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 2:
                return ((JSONArray) target).optString(((Number) value).intValue());
            case 3:
                ((TextView) target).setTextColor(((Number) value).intValue());
                return Unit.INSTANCE;
            case 4:
                ((View) target).setBackgroundTintList(ColorStateList.valueOf(((Number) value).intValue()));
                return Unit.INSTANCE;
            case 5: {
                LogsActivity activity = (LogsActivity) target;
                activity.uiHandler.post(activity::refreshLogs);
                return Unit.INSTANCE;
            }
            case 8:
                ((SettingsManager) target).setAutoStart(((Boolean) value).booleanValue());
                return Unit.INSTANCE;
            default: {
                HealthCheckHolder watch = ((HealthStarter) target).service.watch;
                watch.executor.execute(new TaskRunnable(watch, 10, (JSONObject) value));
                return Unit.INSTANCE;
            }
        }
    }
}
