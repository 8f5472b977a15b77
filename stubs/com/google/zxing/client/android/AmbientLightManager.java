// Stands for zxing-android-embedded's AmbientLightManager (a = turn the torch on or off for the light level).
package com.google.zxing.client.android;

import com.journeyapps.barcodescanner.camera.CameraInstance;

public final class AmbientLightManager {
    public final CameraInstance camera;

    public AmbientLightManager(CameraInstance camera) {
        this.camera = camera;
    }

    public static void a(AmbientLightManager manager, boolean on) {
        CameraInstance.a(manager.camera, on);
    }
}
