/*
 * Opens the cabinet web page, optionally at a given page, from an activity. openCabinet builds the
 * URL from the stored base URL. It then either opens that URL at once through openUrl, or, when
 * the home account has the cabinet.link feature, starts a background thread plus a runnable posted
 * on the main thread after 5 seconds, while the tapped view shows a pulsing loading state. A
 * process-wide flag allows only one such background opening to start while it is set.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CabinetLinkOpener {

    public static final PathInterpolator easeOutInterpolator =
            new PathInterpolator(0.22f, 1f, 0.36f, 1f);


    public static final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    public static final AtomicBoolean openingInProgress = new AtomicBoolean(false);


    public static void openUrl(Activity activity, String url) {
        // An empty URL is ignored. Any failure to start the viewing activity, for example when
        // nothing can handle the URL, ends in a short toast instead of a crash.
        if (url.length() == 0) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception unused) {
            Toast.makeText(activity, R.string.link_failed, Toast.LENGTH_SHORT).show();
        }
    }


    public static final void openCabinet(Activity activity, String str, View view) {
        String fullUrl;
        String baseUrl = TrustedDomains.getBaseUrl(activity);
        if (baseUrl.length() == 0 || str.length() == 0) {
            fullUrl = baseUrl;
        } else {
            // A base with no '?' gets '?page=' plus the page appended, while a base that already
            // has a query gets '&page=' plus the page. An empty base or empty page leaves the base
            // unchanged.
            fullUrl = baseUrl + (StringUtils.contains(baseUrl, "?", false) ? "&" : "?") + "page=" + str;
        }

        // Without a home account, or without the cabinet.link feature in the loaded accounts, the
        // URL opens directly with no loading state or timeout.
        if (AccountRegistry.getHomeAccountId(activity) == null || !AccountRegistry.loadAccounts(activity).features.contains("cabinet.link")) {
            openUrl(activity, fullUrl);
            return;
        }
        // compareAndSet succeeds only while the flag is false, so a second call returns here while
        // an earlier opening still holds it.
        if (!openingInProgress.compareAndSet(false, true)) {
            return;
        }

        Task bgLoadingRef = startCabinetLoadingAnim(view);
        AtomicBoolean finishedOnce = new AtomicBoolean(false);
        Context appContext = activity.getApplicationContext();
        // The same finishedOnce flag, loading state, activity and URL go to both the delayed
        // runnable and the background task, so both work on shared completion state.
        ActionRunnable timeout = new ActionRunnable(finishedOnce, bgLoadingRef, activity, fullUrl, 1);

        mainHandler.postDelayed(timeout, 5_000L);

        new Thread(new CabinetLinkTask(appContext, str, finishedOnce, bgLoadingRef, activity, fullUrl), "cabinet-link").start();
    }

    private static Task startCabinetLoadingAnim(View hostView) {
        Task bgLoadingRef;
        if (hostView == null) {
            bgLoadingRef = new ValueLoader(0);

        } else {
            // The previous enabled state and text are captured for the returned state object. The
            // view is disabled for the duration of the loading.
            boolean prevEnabled = hostView.isEnabled();
            TextView loadingText = hostView instanceof TextView ? (TextView) hostView : null;
            CharSequence prevText = loadingText != null ? loadingText.getText() : null;
            if (loadingText != null) loadingText.setText(R.string.cabinet_opening);

            hostView.setEnabled(false);

            // The pulse moves between 1 and 0.45 over 520 ms each way and reverses without end
            // until stopped elsewhere. The listener receives each animated value.
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.45f);
            animator.setDuration(520L);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(easeOutInterpolator);
            animator.addUpdateListener(new ViewAnimationListener(hostView, 1));
            animator.start();

            bgLoadingRef = new AnimatingLoadingState(animator, hostView, prevEnabled, loadingText, prevText);
        }
        return bgLoadingRef;
    }

}
