package unnamed;

/** Waits until the home screen is ready (Logger2.readyLatch), then shows the required update. */
public final class UpdateRequiredTask implements Runnable {
    public final OnboardingHelper helper;
    public final UpdateInfo info;

    public UpdateRequiredTask(OnboardingHelper helper, UpdateInfo info) {
        this.helper = helper;
        this.info = info;
    }

    @Override
    public final void run() {
        try {
            Logger2.readyLatch.await();
        } catch (InterruptedException e) {
            return;
        }
        this.helper.activity.handler.post(() -> {
            if (!this.helper.activity.isFinishing()) {
                this.helper.showUpdateRequired(this.info);
            }
        });
    }
}
