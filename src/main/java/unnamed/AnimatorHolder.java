package unnamed;

import android.text.InputType;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import com.dordarex.client.R;
import com.dordarex.client.ui.MainActivity;

/**
 * MainActivity's home cards helper (nanoController): the assistant button, the fail card's state
 * (failure key and time, the message whose hint was asked for), the reconnect bar animator, the
 * one-time update check, the lazily inflated update and grace cards, and the fail card's report
 * sheet.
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
            nano.setVisibility(assistantAvailable() ? View.VISIBLE : View.GONE);
        }
    }

    private static boolean assistantAvailable() {
        DownloadState status = TierManager.status;
        return status != DownloadState.UNAVAILABLE && status != DownloadState.UNKNOWN;
    }

    /**
     * The fail card's report sheet: what went wrong (typed; blank sends the fixed text), sending
     * the report (ClickListener 1), the log (MainMenuClickListener 0) and, while the assistant
     * shows, asking it about the failure (MainMenuClickListener 1).
     */
    public final void showReportSheet() {
        MainActivity activity = (MainActivity) this.activity;
        SheetMenu sheet = new SheetMenu(activity);
        sheet.addSimpleHeader(activity.getString(R.string.report_title), activity.getString(R.string.report_hint));
        EditText text = sheet.addEditText(activity.getString(R.string.report_text_hint), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, "");
        sheet.addItem(R.drawable.ic_mail, activity.getString(R.string.report_send), null, false, null)
                .setOnClickListener(v -> new ClickListener(sheet, this, text.getText().toString().trim(), 1).onClick(v));
        sheet.addItem(R.drawable.ic_list, activity.getString(R.string.sec_logs), null, false, null)
                .setOnClickListener(new MainMenuClickListener(sheet, this, 0));
        if (assistantAvailable()) {
            sheet.addItem(R.drawable.ic_sparkle, activity.getString(R.string.nano_title), activity.getString(R.string.nano_err_question), false, null)
                    .setOnClickListener(new MainMenuClickListener(sheet, this, 1));
        }
        sheet.show2();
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
