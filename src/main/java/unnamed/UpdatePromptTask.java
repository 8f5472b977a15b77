package unnamed;

/**
 * After the start-up check: a required update is always shown; an optional one only when its
 * download is prepared and the user has not declined that version on the update page.
 */
public final class UpdatePromptTask implements Runnable {
    public final boolean ready;
    public final OnboardingHelper flow;
    public final UpdateInfo info;
    public final boolean required;

    public UpdatePromptTask(boolean ready, OnboardingHelper flow, UpdateInfo info, boolean required) {
        this.ready = ready;
        this.flow = flow;
        this.info = info;
        this.required = required;
    }

    @Override
    public final void run() {
        if (this.flow.activity.isFinishing()) {
            return;
        }
        if (this.required) {
            this.flow.showUpdateRequired(this.info);
            return;
        }
        String declined = this.flow.activity.getSharedPreferences(AppUpdater.STATE_PREFS_NAME, 0).getString("declined", "");
        if (this.ready && !this.info.version.equals(declined)) {
            this.flow.showUpdate(this.info);
        }
    }
}
