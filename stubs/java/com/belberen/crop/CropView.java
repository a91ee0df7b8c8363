// Stand-in for com.belberen.crop.CropView (the crop view of the photo editor), written from this
// project's callers: setBitmap, setCropRotation (relative degrees) and getCroppedData. The image is
// fitted into the view; a frame dragged by its corners, edges or middle marks the part kept, and
// getCroppedData cuts that part out of the rotated bitmap. Its colours and dimens keep the ids of
// com/belberen/crop/R.java (stubs/res/values/crop.xml).
package com.belberen.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropView extends View {
    private Bitmap bitmap;
    private float rotation;
    private float scale = 1f;
    private final RectF image = new RectF();
    private final RectF frame = new RectF();
    private final Matrix toView = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int backgroundColor, cornerColor, gridColor;
    private final float cornerLength, cornerWidth, gridWidth, margin, minRect, touch;
    private int dragX, dragY; // -1 left/top edge, 1 right/bottom edge, 2 both: the whole frame
    private float lastX, lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundColor = context.getColor(R.color.colorCropAlpha);
        cornerColor = context.getColor(R.color.colorCorner);
        gridColor = context.getColor(R.color.colorCorner);
        cornerLength = getResources().getDimension(R.dimen.corner_toggle_length);
        cornerWidth = getResources().getDimension(R.dimen.corner_toggle_width);
        gridWidth = getResources().getDimension(R.dimen.grid_line_width);
        margin = getResources().getDimension(R.dimen.margin_max_crop_rect);
        minRect = getResources().getDimension(R.dimen.min_rect);
        touch = getResources().getDimension(R.dimen.touch_threshold);
        setBackgroundColor(context.getColor(R.color.colorCropBackground));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
        fit();
        frame.set(image);
        invalidate();
    }

    /** Turns the picture by degrees more; the frame stays, kept inside the picture's bounds. */
    public void setCropRotation(int degrees) {
        rotation += degrees;
        fit();
        clampFrame();
        invalidate();
    }

    /** The part of the (rotated) picture under the frame, or null without a picture. */
    public Bitmap getCroppedData() {
        if (bitmap == null) return null;
        Matrix m = rotated();
        RectF b = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(b);
        m.postTranslate(-b.left, -b.top);
        Bitmap full = Bitmap.createBitmap(Math.max(1, Math.round(b.width())), Math.max(1, Math.round(b.height())), Bitmap.Config.ARGB_8888);
        new Canvas(full).drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        int x = clamp(Math.round((frame.left - image.left) / scale), 0, full.getWidth() - 1);
        int y = clamp(Math.round((frame.top - image.top) / scale), 0, full.getHeight() - 1);
        int w = clamp(Math.round(frame.width() / scale), 1, full.getWidth() - x);
        int h = clamp(Math.round(frame.height() / scale), 1, full.getHeight() - y);
        return Bitmap.createBitmap(full, x, y, w, h);
    }

    private Matrix rotated() {
        Matrix m = new Matrix();
        m.setRotate(rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        return m;
    }

    private void fit() {
        if (bitmap == null || getWidth() == 0) return;
        float oldScale = scale, oldLeft = image.left, oldTop = image.top;
        boolean had = !image.isEmpty();
        Matrix m = rotated();
        RectF b = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(b);
        scale = Math.min((getWidth() - 2 * margin) / b.width(), (getHeight() - 2 * margin) / b.height());
        float left = (getWidth() - b.width() * scale) / 2, top = (getHeight() - b.height() * scale) / 2;
        image.set(left, top, left + b.width() * scale, top + b.height() * scale);
        toView.set(m);
        toView.postTranslate(-b.left, -b.top);
        toView.postScale(scale, scale);
        toView.postTranslate(left, top);
        if (had && !frame.isEmpty()) {
            // the frame keeps its place on the picture when the view or the picture's size changes
            float k = scale / oldScale;
            frame.set(left + (frame.left - oldLeft) * k, top + (frame.top - oldTop) * k,
                    left + (frame.right - oldLeft) * k, top + (frame.bottom - oldTop) * k);
        }
    }

    private void clampFrame() {
        frame.intersect(image);
        if (frame.isEmpty()) frame.set(image);
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean first = image.isEmpty();
        fit();
        if (first) frame.set(image);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, toView, paint);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(gridColor);
        paint.setStrokeWidth(gridWidth);
        for (int i = 1; i < 3; i++) {
            float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
            canvas.drawLine(x, frame.top, x, frame.bottom, paint);
            canvas.drawLine(frame.left, y, frame.right, y, paint);
        }
        canvas.drawRect(frame, paint);
        paint.setColor(cornerColor);
        paint.setStrokeWidth(cornerWidth);
        for (float cx : new float[]{frame.left, frame.right}) {
            for (float cy : new float[]{frame.top, frame.bottom}) {
                float dx = cx == frame.left ? cornerLength : -cornerLength, dy = cy == frame.top ? cornerLength : -cornerLength;
                canvas.drawLine(cx, cy, cx + dx, cy, paint);
                canvas.drawLine(cx, cy, cx, cy + dy, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragX = Math.abs(x - frame.left) < touch ? -1 : Math.abs(x - frame.right) < touch ? 1 : 0;
                dragY = Math.abs(y - frame.top) < touch ? -1 : Math.abs(y - frame.bottom) < touch ? 1 : 0;
                if (dragX == 0 && dragY == 0 && frame.contains(x, y)) dragX = dragY = 2;
                lastX = x;
                lastY = y;
                return dragX != 0 || dragY != 0;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = x - lastX, dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragX == 2) {
                    dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, dx));
                    dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, dy));
                    frame.offset(dx, dy);
                } else {
                    if (dragX == -1) frame.left = Math.max(image.left, Math.min(frame.right - minRect, frame.left + dx));
                    if (dragX == 1) frame.right = Math.min(image.right, Math.max(frame.left + minRect, frame.right + dx));
                    if (dragY == -1) frame.top = Math.max(image.top, Math.min(frame.bottom - minRect, frame.top + dy));
                    if (dragY == 1) frame.bottom = Math.min(image.bottom, Math.max(frame.top + minRect, frame.bottom + dy));
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(e);
    }
}
