package unnamed;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Every scroll event passes the same six stored values to ScrollSync. Nothing from the event
 * is forwarded, so the views and ratios fixed at construction decide the whole result.
 */
public final class ScrollSyncListener implements android.view.View.OnScrollChangeListener {

    public final TextView firstText;
    public final TextView secondText;
    public final ScrollView scrollView;
    public final View anchorView;
    public final float ratioX;
    public final float ratioY;

    public ScrollSyncListener(TextView firstText, TextView secondText,
                              ScrollView scrollView, View anchorView,
                              float ratioX, float ratioY) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.scrollView = scrollView;
        this.anchorView = anchorView;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY,
                                     int oldScrollX, int oldScrollY) {
        // Позиция прокрутки не используется: синхронизация идёт по сохранённым видам и коэффициентам
        ScrollSync.sync(firstText, secondText, scrollView, anchorView,
                                    ratioX, ratioY);
    }
}
