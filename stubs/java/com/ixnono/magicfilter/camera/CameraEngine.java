// Stand-in for the magicfilter GL library's shared camera: opens, switches and releases it.
package com.ixnono.magicfilter.camera;

import android.hardware.Camera;

public class CameraEngine {
    private static Camera camera;
    private static int cameraId = 0;

    public static Camera getCamera() {
        if (camera == null) camera = Camera.open(cameraId);
        return camera;
    }

    public static void switchCamera() {
        releaseCamera();
        cameraId = 1 - cameraId;
    }

    public static void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
