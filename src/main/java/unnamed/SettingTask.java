/*
 * Each invoke asks SettingsManager.hasSetting for one key and boxes the answer, so the toggle's
 * state is read anew on every call rather than held here.
 */
package unnamed;

/**
 * Reads a hub quick toggle's stored state. Kind 0: app.autoStart; kind 1: app.killSwitch.
 */
public final class SettingTask implements Task {
    public final SettingsManager settings;
    public final int kind;

    public SettingTask(SettingsManager settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Boolean.valueOf(settings.hasSetting("app.autoStart"));
            // Every kind other than 0 lands here, not only kind 1.
            default:
                return Boolean.valueOf(settings.hasSetting("app.killSwitch"));
        }
    }
}
