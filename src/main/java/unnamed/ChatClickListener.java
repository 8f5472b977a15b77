/*
 * Click listener that captures an activity, six views and a label at construction, and on each
 * click passes them unchanged to NanoAssistant.openChat. The views are held by reference, so
 * openChat sees whatever state they have at click time rather than at construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

public final class ChatClickListener implements View.OnClickListener {
    public final String label;
    public final FrameLayout device;
    public final HorizontalScrollView chat;
    public final EditText response;
    public final LinearLayout config;
    public final Activity activity;
    public final NestedScrollView ads;

    public ChatClickListener(Activity activity, EditText response, FrameLayout device, HorizontalScrollView chat,
            LinearLayout config, NestedScrollView ads, String label) {
        this.label = label;
        this.device = device;
        this.chat = chat;
        this.response = response;
        this.config = config;
        this.activity = activity;
        this.ads = ads;
    }

    @Override
    public final void onClick(View it) {
        // The clicked view is ignored; only the captured values are used.
        NanoAssistant.openChat(this.activity, this.response, this.device, this.chat, this.config, this.ads, this.label);
    }
}
