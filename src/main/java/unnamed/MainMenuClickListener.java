/*
 * Handles taps in a sheet menu. Each tap first dismisses the sheet, then opcode 0 opens the logs
 * screen from the holder's MainActivity, and any other opcode shows the assistant's question-error
 * message.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dordarex.client.R;
import com.dordarex.client.ui.LogsActivity;
import com.dordarex.client.ui.MainActivity;

public final class MainMenuClickListener implements View.OnClickListener
{
    public final int opcode;
    public final SheetMenu sheet;
    public final AnimatorHolder activityProvider;

    public MainMenuClickListener(SheetMenu sheet, AnimatorHolder activityProvider, int i)
    {
        this.opcode = i;
        this.sheet = sheet;
        this.activityProvider = activityProvider;
    }

    @Override
    public final void onClick(View view)
    {
        int i = this.opcode;
        MainActivity activity = null;
        AnimatorHolder holder = this.activityProvider;
        SheetMenu menu = this.sheet;
        switch (i)
        {
            case 0:
                menu.dismiss2();
                // holder.activity is cast to MainActivity, so the holder must carry one.
                activity = (MainActivity)holder.activity;
                activity.startActivity(new Intent(activity, LogsActivity.class));
                return;
            default:
                menu.dismiss2();
                activity = (MainActivity)holder.activity;
                NanoAssistant.showMessage(activity, activity.getString(R.string.nano_err_question));
        }
    }
}
