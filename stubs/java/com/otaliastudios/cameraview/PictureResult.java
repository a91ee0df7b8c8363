// Stand-in for com.otaliastudios.cameraview.PictureResult (CameraView library): a taken picture (one frame
// of the stand-in camera) that decodes to a bitmap fitting a maximum size.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class PictureResult {
    private final Bitmap frame;

    PictureResult(Bitmap frame) {
        this.frame = frame;
    }

    public void toBitmap(int maxWidth, int maxHeight, BitmapCallback callback) {
        float scale = Math.min(1f, Math.min(maxWidth / (float) frame.getWidth(), maxHeight / (float) frame.getHeight()));
        Bitmap out = Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                Math.max(1, Math.round(frame.getHeight() * scale)), true);
        new Handler(Looper.getMainLooper()).post(() -> callback.onBitmapReady(out));
    }
}
