// Stands for the AIDL callback stub a RemoteServiceClient's service answers through.
package unnamed;

import android.os.Binder;

public class ResultBinder extends Binder {
    public final ResultSource callback;

    public ResultBinder(ResultSource callback) {
        this.callback = callback;
    }
}
