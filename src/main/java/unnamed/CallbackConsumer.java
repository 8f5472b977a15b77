/*
 * A callback whose behavior is chosen by kind, with three untyped fields that each kind casts
 * differently. Kind 0 checks a source URL typed for geo routing and writes it into the active
 * routing preset in settings, then saves and rebuilds the screen. Kind 1 shows an animated hint in
 * a text view if the hint is still current. Any other kind turns speed notifications on or off and
 * refreshes the running VPN service. Every branch returns the unit instance, and a JSONException
 * from editing settings is rethrown unchecked.
 */
package unnamed;

import com.dordarex.client.core.VeliusVpnService;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.ui.GeoRoutingActivity;
import com.dordarex.client.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackConsumer implements Callback {
    public final int kind;
    public final Object owner;
    public final Object value;
    public final Object target;

    /**
     * Parameters are shuffled on assignment: value goes to owner, target to value and owner to
     * target; the fields are named by how invoke reads them.
     */
    public CallbackConsumer(Object value, Object target, Object owner, int i) {
        this.kind = i;
        this.owner = value;
        this.value = target;
        this.target = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    GeoRoutingActivity geoRoutingActivity = (GeoRoutingActivity) this.owner;
                    String fallback = (String) this.value;
                    String key = (String) this.target;
                    // Blank input falls back to the stored default; for example "   " trims to an
                    // empty string, so fallback is used instead.
                    String source = StringUtils.trim((String) obj).toString();
                    if (source.length() == 0) {
                        source = fallback;
                    }
                    if (StringUtils2.startsWith(source, "https://", true) || StringUtils2.startsWith(source, "http://", true)) {
                        SettingsManager appSettings = geoRoutingActivity.settings;
                        if (appSettings != null) {
                            JSONObject settings = appSettings.getSettings();
                            JSONObject routing = settings.optJSONObject("routing");
                            // Settings without a routing section get an empty object attached
                            // first, so the preset write below has somewhere to go.
                            if (routing == null) {
                                routing = new JSONObject();
                                settings.put("routing", routing);
                            }
                            RoutingConfig.getActivePreset(routing).put(key, source);
                            SettingsManager appSettings2 = geoRoutingActivity.settings;
                            if (appSettings2 != null) {
                                appSettings2.save(settings);
                                // Set only after the save succeeds, so dirty never reports an
                                // unsaved edit.
                                geoRoutingActivity.dirty = true;
                                geoRoutingActivity.rebuild();
                            } else {
                                // A null settings manager is reported through throwUninitialized;
                                // the throw null that follows keeps this branch from falling
                                // through.
                                ColorMath.throwUninitialized("settings");
                                throw null;
                            }
                        } else {
                            ColorMath.throwUninitialized("settings");
                            throw null;
                        }
                    } else {
                        String string = geoRoutingActivity.getString(R.string.route_source_bad);
                        Toast.makeText(geoRoutingActivity, string, Toast.LENGTH_SHORT).show();
                    }
                    return KotlinUnit.INSTANCE;
                case 1:
                    String hintKey = (String) this.value;
                    AnimatorHolder animatorHolder = (AnimatorHolder) this.owner;
                    TextView textView = (TextView) this.target;
                    String hint = (String) obj;
                    // Dropped when the holder's hint key has moved on, which discards stale
                    // results. Also dropped for null text or a finishing activity.
                    if (ColorMath.objectsEqual(hintKey, (String) animatorHolder.hintFor) && hint != null && !((MainActivity) animatorHolder.activity).isFinishing()) {
                        MainActivity mainActivity = (MainActivity) animatorHolder.activity;
                        Drawable drawable = mainActivity.getDrawable(R.drawable.ic_sparkle);
                        if (drawable != null) {
                            // mutate gives this text view its own drawable state, so the violet
                            // tint does not spread to other users of the same drawable resource.
                            Drawable mutate = drawable.mutate();
                            if (mutate != null) {
                                mutate.setTint(mainActivity.getColor(R.color.tone_violet));
                                // The sparkle icon is an 18 dp square;
                                // setCompoundDrawablesRelative draws with the bounds already set
                                // on the drawable, so they must be set first.
                                int dpToPx = UiUtils.dpToPx(mainActivity, 18);
                                mutate.setBounds(0, 0, dpToPx, dpToPx);
                                textView.setCompoundDrawablesRelative(mutate, null, null, null);
                            }
                        }
                        textView.setText(hint);
                        textView.setVisibility(View.VISIBLE);
                        // The hint starts invisible and 6 dp lower, then fades in while sliding up
                        // to its resting place over 260 ms.
                        textView.setAlpha(0.0f);
                        textView.setTranslationY((float) UiUtils.dpToPx(mainActivity, 6));
                        textView.animate().alpha(1.0f).translationY(0.0f).setDuration(260).setInterpolator(UiUtils.emphasizedInterpolator).start();
                    }
                    return KotlinUnit.INSTANCE;
                default:
                    SettingsManager appSettings3 = (SettingsManager) this.owner;
                    Activity activity = (Activity) this.value;
                    ConnectionStateStore connectionStateStore = (ConnectionStateStore) this.target;
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    // Turning speed notifications on also turns general notifications on and asks
                    // for permission; turning them off clears only notifySpeed.
                    if (booleanValue) {
                        appSettings3.setAppBoolean("notifications", true);
                    }
                    appSettings3.setAppBoolean("notifySpeed", booleanValue);
                    if (booleanValue) {
                        NotificationPermissions.ensureNotificationPermission(activity, true);
                    }
                    // The service is sent a refresh only while the tunnel is active, so it picks
                    // up the new notification setting.
                    if (connectionStateStore.currentState().active) {
                        VeliusVpnService.Companion.send(activity, "com.dordarex.client.action.REFRESH");
                    }
                    return KotlinUnit.INSTANCE;
            }
        } catch (JSONException exception) {
            // sneakyThrow lets the checked JSONException escape invoke, which declares no checked
            // exceptions.
            throw sneakyThrow(exception);
        }
    }

    /**
     * Constructor for kind 1, assigning each field directly without the shuffle of the general
     * constructor.
     */
    public CallbackConsumer(String str, AnimatorHolder animatorHolder, TextView textView) {
        this.kind = 1;
        this.value = str;
        this.owner = animatorHolder;
        this.target = textView;
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
