package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.dordarex.client.ui.MainActivity;

/**
 * MainActivity's home cards helper (nanoController): the assistant button, the fail card's state
 * (failure key and time, the message whose hint was asked for), the reconnect bar animator, the
 * one-time update check, and the lazily inflated update and grace cards.
 */
public final class AnimatorHolder {
    public final Object activity;
    public Object animator;
    public Object failKey;
    public long failShownAt;
    public Object hintFor;
    public boolean updateCheckStarted;

    public AnimatorHolder(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The assistant button shows only while the on-device model is neither unavailable nor
     * unknown, like the hub's assistant row.
     */
    public final void setupButtons() {
        View home = ((MainActivity) this.activity).homeScreen;
        View nano = home != null ? home.findViewById(com.dordarex.client.R.id.btn_nano_home) : null;
        if (nano != null) {
            DownloadState status = TierManager.status;
            nano.setVisibility(status != DownloadState.UNAVAILABLE && status != DownloadState.UNKNOWN ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The connect request of the velius.connect extra: toggles an idle tunnel on.
     */
    public final void resume() {
        ((MainActivity) this.activity).statusRenderer.toggleConnection();
    }

    /**
     * Returns the card, inflating its stub the first time it is shown; null while it was never
     * shown.
     */
    public final View inflateCard(View root, int stubId, int cardId, boolean show) {
        View card = root.findViewById(cardId);
        if (card == null && show) {
            View stub = root.findViewById(stubId);
            if (stub instanceof ViewStub) {
                card = ((ViewStub) stub).inflate();
            }
        }
        return card;
    }
}
