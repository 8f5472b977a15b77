// Stands for ML Kit's MlKitComponentDiscoveryService: a service that only carries registrar names in its manifest metadata.
package com.google.mlkit.common.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MlKitComponentDiscoveryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
