// Stands for the AICore app's bound service: binding it gives the IAICoreService stand-in.
package com.google.android.apps.aicore.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AICoreService extends Service {
    private final IAICoreService.Stub binder = new IAICoreService.Stub();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
