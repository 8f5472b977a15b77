/*
 * Task that finishes the QR login activity it holds and returns Kotlin's Unit. Both type values
 * lead to the same finish call, so type does not change the outcome.
 */
package unnamed;

import com.dordarex.client.ui.QrLoginActivity;

public final class QrLoginFinishCallback implements Task {

    public final int type;
    public final QrLoginActivity activity;

    public QrLoginFinishCallback(QrLoginActivity qrLoginActivity, int i) {
        this.type = i;
        this.activity = qrLoginActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        kotlin.Unit kotlinUnit = KotlinUnit.INSTANCE;
        QrLoginActivity qrLoginActivity = this.activity;
        switch (i) {
            case 0:
                qrLoginActivity.finish();
                return kotlinUnit;
            default:
                qrLoginActivity.finish();
                return kotlinUnit;
        }
    }
}
