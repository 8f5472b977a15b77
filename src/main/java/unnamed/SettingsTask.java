package unnamed;

import android.view.View;

/**
 * Settings work. Kind 0: render the reused settings screen after a tab switch. Kinds 4 and 5:
 * write pending settings to the file, on the settings executor.
 */
public final class SettingsTask implements Runnable {
    public final SettingsRenderer renderer;
    public final View screen;
    public final int kind;

    public SettingsTask(int kind) {
        this(null, null, kind);
    }

    public SettingsTask(SettingsRenderer renderer, View screen, int kind) {
        this.renderer = renderer;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                renderer.render(screen, false);
                return;
            default:
                SettingsStore.flushSettings();
                return;
        }
    }
}
