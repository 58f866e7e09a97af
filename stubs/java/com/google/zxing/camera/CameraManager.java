// Stand-in for the zxing capture screen's camera holder: opens the camera only when asked for it
// (the flash button); the stand-in scanner takes pictures through CaptureActivity.decodeImage.
package com.google.zxing.camera;

import android.hardware.Camera;

public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();
    private Camera camera;

    public static CameraManager get() {
        return INSTANCE;
    }

    /** The camera, opened on first use; null when there is none. */
    public Camera getCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        return camera;
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
