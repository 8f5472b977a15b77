package unnamed;

import android.view.View;

/**
 * Settings tab work posted after a tab switch. Kind 0: render the reused settings screen.
 */
public final class SettingsTask implements Runnable {
    public final SettingsRenderer renderer;
    public final View screen;
    public final int kind;

    public SettingsTask(SettingsRenderer renderer, View screen, int kind) {
        this.renderer = renderer;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                renderer.render(screen, false);
                return;
        }
    }
}
