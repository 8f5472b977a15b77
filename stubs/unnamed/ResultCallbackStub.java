// Stands for the AIDL callback stub a BoundServiceClient's service answers through; kind picks the reply it expects.
package unnamed;

import android.os.Binder;

public class ResultCallbackStub extends Binder {
    public final ResultSource callback;
    public final int kind;

    public ResultCallbackStub(ResultSource callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }
}
