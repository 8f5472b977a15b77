// Stand-in for com.google.android.material.motion.MotionUtils: the theme's motion durations and easing, or the defaults.
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

public abstract class MotionResolver {
    public static int resolveDuration(Context context, int attr, int defaultDuration) {
        TypedValue value = ThemeAttrs3.resolveTypedAttr(context, attr);
        return value != null && value.type == TypedValue.TYPE_INT_DEC ? value.data : defaultDuration;
    }

    /** An interpolator resource named by the attribute, else the default. */
    public static TimeInterpolator resolveInterpolator(Context context, int attr, TimeInterpolator defaultInterpolator) {
        TypedValue value = ThemeAttrs3.resolveTypedAttr(context, attr);
        if (value == null || value.type != TypedValue.TYPE_STRING || value.resourceId == 0) {
            return defaultInterpolator;
        }
        return AnimationUtils.loadInterpolator(context, value.resourceId);
    }
}
