// Stand-in for the magicfilter GL library's camera preview. No camera image here: it shows and captures the
// scene image named by the system property "sweetcam.scene" (a file path), or a plain grey 1080x1440 frame
// without one.
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.ixnono.magicfilter.BitmapListener;
import com.ixnono.magicfilter.camera.CameraEngine;
import com.ixnono.magicfilter.widget.base.MagicBaseView;

public class MagicCameraView extends MagicBaseView {
    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmap = frame();
    }

    static Bitmap frame() {
        String scene = System.getProperty("sweetcam.scene");
        Bitmap frame = scene == null ? null : BitmapFactory.decodeFile(scene);
        if (frame == null) {
            frame = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
        }
        return frame;
    }

    /** Runs once the view is attached, when the camera can be asked for. */
    public void setOnReady(Runnable onReady) {
        post(onReady);
    }

    public Camera getCamera() {
        return CameraEngine.getCamera();
    }

    public void turnFlash(boolean on) {
        Camera.Parameters parameters = getCamera().getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        getCamera().setParameters(parameters);
    }

    /** The captured frame reaches the listener later, on the main thread. */
    public void saveAsBitmap(BitmapListener listener) {
        // The picture comes without the filter set on the view, unlike the GL capture.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSaved(frame()));
    }
}
