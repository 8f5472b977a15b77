// Stands for the AICore client proxy that asks for feature status (code 3).
package unnamed;

import android.os.IBinder;

public final class FeatureServiceProxy extends BinderProxyBase implements Input {
    public FeatureServiceProxy(IBinder remote) {
        super(remote, "com.google.android.apps.aicore.aidl.IAICoreService", 3);
    }
}
