// Stands for zxing-android-embedded's CameraInstance. The camera is a device: this plain stand-in keeps the torch
// state and the parameters it is given (a = set the torch, d = change the parameters).
package com.journeyapps.barcodescanner.camera;

import android.hardware.Camera;

public class CameraInstance {
    public boolean torchOn;
    public Camera.Parameters parameters;

    public static void a(CameraInstance camera, boolean on) {
        camera.torchOn = on;
    }

    public static void d(CameraInstance camera, CameraParametersCallback callback) {
        camera.parameters = callback.changeCameraParameters(camera.parameters);
    }
}
