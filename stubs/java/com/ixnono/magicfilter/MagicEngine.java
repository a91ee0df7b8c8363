// Stand-in for the magicfilter GL library's camera engine: passes filter, camera switch and capture calls to
// its MagicCameraView; keeps the beauty level. No video can be recorded here.
package com.ixnono.magicfilter;

import android.graphics.Bitmap;

import com.ixnono.magicfilter.camera.CameraEngine;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;
import com.ixnono.magicfilter.widget.MagicCameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MagicEngine {
    private final MagicCameraView view;
    private int beautyLevel;
    private boolean recording;

    private MagicEngine(MagicCameraView view) {
        this.view = view;
    }

    public static class Builder {
        public MagicEngine build(MagicCameraView view) {
            return new MagicEngine(view);
        }
    }

    public void setFilter(MagicFilterType type) {
        view.setFilter(type);
    }

    public void switchCamera() {
        CameraEngine.switchCamera();
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    /** Writes the captured frame to the file as JPEG, then tells the listener, if any. */
    public void savePicture(File file, BitmapListener listener) {
        view.saveAsBitmap(bitmap -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (listener != null) listener.onSaved(bitmap);
        });
    }

    public void startRecord() {
        recording = true;
    }

    public void stopRecord() {
        recording = false;
    }
}
