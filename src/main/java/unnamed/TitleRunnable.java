package unnamed;

import android.widget.TextView;

/**
 * Runs on a title after its text changed, by kind. Kind 0 (the home bar title): selects it, which
 * lets a title too long for its single line scroll as a marquee.
 */
public final class TitleRunnable implements Runnable {
    public final TextView view;
    public final int kind;

    public TitleRunnable(TextView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                view.setSelected(true);
                return;
        }
    }
}
