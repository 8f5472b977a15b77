/*
 * Holds a view together with motion timing read from that view's theme, for subclasses to animate
 * with. The constructor resolves each value once through MotionResolver, falling back when the
 * theme lacks the attribute. The fallbacks are a PathInterpolator(0, 0, 0, 1) curve and durations
 * of 300, 150 and 100 ms.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.dordarex.client.R;

public abstract class MotionHelper {
    public BackEventCompat delegate;
    public final int mediumDuration;
    public final int shortDuration2;
    public final int shortDuration3;
    public final TimeInterpolator standardInterpolator;
    public final View view;

    public MotionHelper(View view) {
        this.view = view;
        Context context = view.getContext();
        this.standardInterpolator = MotionResolver.resolveInterpolator(context, R.attr.motionEasingStandardDecelerateInterpolator, new PathInterpolator(0.0f, 0.0f, 0.0f, 1.0f));
        this.mediumDuration = MotionResolver.resolveDuration(context, R.attr.motionDurationMedium2, 300);
        this.shortDuration3 = MotionResolver.resolveDuration(context, R.attr.motionDurationShort3, 150);
        this.shortDuration2 = MotionResolver.resolveDuration(context, R.attr.motionDurationShort2, 100);
    }
}
