// Stand-in for com.otaliastudios.cameraview.CameraView (CameraView library), for the members the app calls.
// No camera device runs here: while its lifecycle owner is resumed the "camera" shows one scene image,
// read from the file that the Java system property sweetcam.scene names (a plain grey frame without one),
// mirrored for the front camera; a snapshot hands that frame to the listeners. The filter is kept and
// read back (no GL runs here).
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.filter.Filter;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends View {
    private final List<CameraListener> listeners = new ArrayList<>();
    private Filter filter;
    private int frameProcessingPoolSize = 2;
    private boolean front;
    private Bitmap frame;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // A null owner throws here, while the library takes null to detach. A second owner adds an
        // observer here, while the library drops the old one.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) open();
            else if (event == Lifecycle.Event.ON_PAUSE) close();
        });
    }

    private void open() {
        String scene = System.getProperty("sweetcam.scene");
        Bitmap image = scene == null ? null : BitmapFactory.decodeFile(scene);
        if (image == null) {
            image = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.GRAY);
        }
        frame = image;
        invalidate();
    }

    private void close() {
        frame = null;
        invalidate();
    }

    /** The current frame as the active camera sees it: the front camera's is mirrored. */
    private Bitmap currentFrame() {
        Matrix m = new Matrix();
        if (front) m.setScale(-1, 1);
        return Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), m, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null) return;
        float scale = Math.max(getWidth() / (float) frame.getWidth(), getHeight() / (float) frame.getHeight());
        Matrix m = new Matrix();
        m.setScale(front ? -scale : scale, scale);
        m.postTranslate((getWidth() + (front ? 1 : -1) * frame.getWidth() * scale) / 2,
                (getHeight() - frame.getHeight() * scale) / 2);
        canvas.drawBitmap(frame, m, null);
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public int getFrameProcessingPoolSize() {
        return frameProcessingPoolSize;
    }

    public void setFrameProcessingPoolSize(int size) {
        frameProcessingPoolSize = size;
    }

    /**
     * The library returns the new Facing; this stub returns nothing.
     */
    public void toggleFacing() {
        front = !front;
        invalidate();
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    /** Like the library, does nothing while the camera is closed. */
    public void takePictureSnapshot() {
        if (frame == null) return;
        PictureResult result = new PictureResult(currentFrame());
        post(() -> {
            for (CameraListener l : listeners) l.onPictureTaken(result);
        });
    }
}
