package unnamed;

import android.view.View;

import com.dordarex.client.R;

/**
 * The Telegram card of the grace tier: the mode is set by the account, so a tap only says what it
 * does.
 */
public final class TelegramCardClick implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        UiUtils.showToast(view.getContext(), view.getContext().getString(R.string.mode_telegram_short));
    }
}
