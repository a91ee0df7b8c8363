// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served), written from
// this project's callers: it shows the bitmap with the largest centred frame of the crop mode's ratio
// and crops the bitmap to that frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode {
        RATIO_9_16(9, 16), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_16_9(16, 9), SQUARE(1, 1);

        final int w, h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    private CropMode cropMode = CropMode.SQUARE;
    private Bitmap source;
    private Bitmap cropped;
    private final Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        super.setImageBitmap(bm);
    }

    /** The frame in bitmap pixels: the largest centred rectangle of the mode's ratio. */
    Rect frame() {
        // The frame is fixed here; in the library the user can drag and resize it.
        int bw = source.getWidth(), bh = source.getHeight();
        int w = bw, h = bw * cropMode.h / cropMode.w;
        if (h > bh) {
            h = bh;
            w = bh * cropMode.w / cropMode.h;
        }
        int x = (bw - w) / 2, y = (bh - h) / 2;
        return new Rect(x, y, x + w, y + h);
    }

    public void cropAsSingle() {
        Rect r = frame();
        cropped = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
    }

    /**
     * Null until cropAsSingle runs, while the library's getCroppedBitmap crops on each call.
     */
    public Bitmap getCroppedBitmap() {
        return cropped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null) return;
        canvas.save();
        canvas.concat(getImageMatrix());
        canvas.drawRect(frame(), paint);
        canvas.restore();
    }
}
