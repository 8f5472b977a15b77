/*
 * Stateless helpers for views: unit conversion, error text for the user, a cached mask icon,
 * latency colors, bold text, toasts and the app version. Each method works only on the view or
 * context it is given. The two interpolators are shared constants built once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.animation.PathInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;

import java.util.Locale;

public abstract class UiUtils {
    public static final PathInterpolator standardInterpolator;
    public static final PathInterpolator emphasizedInterpolator;

    static {
        // PathInterpolator takes two cubic Bézier control points (x1, y1, x2, y2) for a curve from
        // (0, 0) to (1, 1); both curves end flat at 1.0 and so ease out.
        PathInterpolator pathInterpolator = new PathInterpolator(0.32f, 0.72f, 0.0f, 1.0f);
        standardInterpolator = pathInterpolator;
        PathInterpolator pathInterpolator2 = new PathInterpolator(0.22f, 1.0f, 0.36f, 1.0f);
        emphasizedInterpolator = pathInterpolator2;
    }

    public static final int dpToPx(Context context, int dp) {
        // Throws at once on a null context.
        context.getClass();
        // Scales by screen density and rounds; for example, 16 dp at density 2.75 gives 44 px.
        return FloatUtils.roundToInt(dp * context.getResources().getDisplayMetrics().density);
    }

    public static final String errorMessage(Context context, Exception e) {
        String string = e.getMessage();
        // A null or blank message falls back to the exception's toString, so string is never null
        // below.
        if (string != null) {
            if (StringUtils.isBlank(string)) {
                string = null;
            }
            if (string == null) {
                string = e.toString();
            }
        } else {
            String localizedMessage = e.toString();
            string = localizedMessage;
        }
        Locale locale = Locale.ROOT;
        locale.getClass();
        String lowerCase = string.toLowerCase(locale);
        // URL parsing errors get the fixed not-a-link text. Anything else goes through
        // AccountManager.errorMessage.
        if ((StringUtils2.startsWith(lowerCase, "no protocol", false) || StringUtils.contains(lowerCase, "malformedurl", false)) || StringUtils.contains(lowerCase, "unknown protocol", false)) {
            String string2 = context.getString(R.string.add_not_a_link);
            string2.getClass();
            return string2;
        } else {
            String string3 = context.getString(R.string.error_see_log);
            string3.getClass();
            String value = AccountManager.errorMessage(context, e, string3);
            String shown = value;
            // The raw text is logged only when the user sees something else, so it is not lost.
            if (!shown.equals(string)) {
                Logger2.log("Ошибка: " + string);
            }
            return value;
        }
    }

    public static final void setMaskIcon(TextView view, boolean enabled) {
        if (view != null) {
            // The tag under the icon's id records the last state applied, so a repeated call with
            // the same flag does nothing. The first call always applies because the tag starts
            // null.
            Object value = view.getTag(R.drawable.ic_mask);
            Boolean bool = Boolean.valueOf(enabled);
            if (!ColorMath.objectsEqual(value, bool)) {
                view.setTag(R.drawable.ic_mask, bool);
                if (!enabled) {
                    view.setCompoundDrawablesRelative((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                } else {
                    Drawable drawable = view.getContext().getDrawable(R.drawable.ic_mask);
                    if (drawable != null) {
                        // mutate gives this view its own drawable state, so the tint does not
                        // change other users of the same icon.
                        Drawable drawable2 = drawable.mutate();
                        if (drawable2 != null) {
                            // The icon is 14 dp square with 4 dp padding, both scaled by density.
                            int size = FloatUtils.roundToInt(14.0f * view.getResources().getDisplayMetrics().density);
                            drawable2.setBounds(0, 0, size, size);
                            drawable2.setTint(view.getContext().getColor(R.color.tone_rose));
                            view.setCompoundDrawablesRelative(drawable2, (Drawable) null, (Drawable) null, (Drawable) null);
                            view.setCompoundDrawablePadding(FloatUtils.roundToInt(4.0f * view.getResources().getDisplayMetrics().density));
                        }
                    }
                }
            }
        }
    }

    public static final int latencyColor(Context context, long ms) {
        context.getClass();
        // Under 150 ms is ok, 150 to 499 is warn, and 500 and up is danger; for example, 150 gives
        // warn.
        return context.getColor(ms < 150 ? R.color.ok : ms < 500 ? R.color.warn : R.color.danger);
    }

    public static final void setBoldTypeface(TextView view) {
        // Before API 28, the bold style goes through setTypeface's style argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setTypeface(TypefaceUtils.bold(view.getTypeface()));
        } else {
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
    }

    public static final void setTextIfChanged(TextView view, String text) {
        // TextUtils.equals compares content and treats two nulls as equal, so unchanged text is
        // not set again.
        if (view != null && !TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    public static final void showToast(Context context, String text) {
        context.getClass();
        text.getClass();
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static final String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Any lookup failure or a missing versionName yields an empty string instead of
            // throwing.
            return versionName != null ? versionName : "";
        } catch (Exception ignored) {
            return "";
        }
    }
}
