package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

import com.google.android.datatransport.cct.CctBackendFactory;
import java.util.List;

import org.json.JSONObject;

/**
 * MainActivity's animation and refresh helpers, by kind. Kind 18 (HomeRenderer): colour, text and
 * visibility changes animated when the view is on screen. Kind 28 (the refresher): the pending
 * retry task and the time of the last launch refresh (shared by all instances). Kind 21
 * (BackendRegistry2): finds the transport backend factories the app's manifest declares.
 */
public final class ColorAnimator {
    public static long lastRefreshAt;
    public final Object activity;
    public final int kind;
    public Object retryTask;

    public ColorAnimator(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public ColorAnimator(int kind, Context context) {
        this.activity = context;
        this.kind = kind;
    }

    /**
     * Kind 21: the backend factory named in the meta-data of the transport's discovery service
     * ("backend:<factory class>" = "<name>[,<name>...]"), made through its no-argument
     * constructor; null when none is declared or it cannot be made.
     */
    public final CctBackendFactory getBackendFactory(String name) {
        Context context = (Context) this.activity;
        Bundle metadata;
        try {
            metadata = context.getPackageManager().getServiceInfo(new ComponentName(context,
                    "com.google.android.datatransport.runtime.backends.TransportBackendDiscovery"),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (metadata == null) {
            return null;
        }
        for (String key : metadata.keySet()) {
            Object names = metadata.get(key);
            if (!key.startsWith("backend:") || !(names instanceof String)) {
                continue;
            }
            for (String declared : ((String) names).split(",", -1)) {
                if (declared.trim().equals(name)) {
                    try {
                        return (CctBackendFactory) Class.forName(key.substring(8)).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException | ClassCastException e) {
                        Log.w("BackendRegistry", "Could not instantiate " + key.substring(8), e);
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /** Kind 28: saves a refreshed subscription (its servers, or its error) for the home screen. */
    public final void applyResult(SubscriptionItem item, List profiles, String error, JSONObject meta) {
        SubscriptionUpdater.syncSubscriptions((MainActivity) activity, item, profiles, error, meta);
    }

    public final boolean shouldAnimate(View view) {
        return ValueAnimator.areAnimatorsEnabled() && view.isShown();
    }

    /**
     * Fades the colour from one value to the other over 220 ms: a TextView's text colour, any
     * other view's background tint. Equal colours, or a view off screen, are set at once.
     */
    public final void animateColor(View view, int from, int to, Object sink) {
        if (from == to || !shouldAnimate(view)) {
            applyColor(view, to);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        animator.setDuration(220L);
        animator.addUpdateListener(a -> applyColor(view, (Integer) a.getAnimatedValue()));
        animator.start();
    }

    public static void applyColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else {
            view.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * A changed text fades out and back in (120 ms each way); an unchanged one is left alone.
     */
    public final void setTextAnimated(TextView view, String text) {
        if (text.contentEquals(view.getText())) {
            return;
        }
        if (!shouldAnimate(view)) {
            view.setText(text);
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(120L).withEndAction(() -> {
            view.setText(text);
            view.animate().alpha(1f).setDuration(120L).start();
        }).start();
    }

    /**
     * Shows or hides the view with a fade; a TextView also takes the given text (null keeps it).
     */
    public final void setVisibleAnimated(View view, boolean visible, String text) {
        if (text != null && view instanceof TextView) {
            setTextAnimated((TextView) view, text);
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (view.getVisibility() == visibility) {
            return;
        }
        if (!shouldAnimate(view) && !visible) {
            view.setVisibility(visibility);
            return;
        }
        view.animate().cancel();
        if (visible) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(160L).start();
        } else {
            view.animate().alpha(0f).setDuration(160L).withEndAction(() -> {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }).start();
        }
    }
}
