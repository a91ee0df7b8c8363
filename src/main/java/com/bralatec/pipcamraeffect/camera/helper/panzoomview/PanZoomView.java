/*
 * Shows one bitmap scaled to cover the whole view, with pinch zoom and one-finger drag.
 * onSizeChanged records the view size, and setImageBitmap stores a bitmap and flags a refit.
 * onDraw performs the fit, clamps zoom and pan, and draws; touch handling only changes scaleFactor
 * and the offsets and calls invalidate. The view size must be known before the first draw after a
 * new bitmap, since the fit reads it once and then clears the flag.
 */
package com.bralatec.pipcamraeffect.camera.helper.panzoomview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;


/**
 * Shows one bitmap that fills the view, with pinch zoom and one-finger pan.
 */
public class PanZoomView extends View
{

    public static final String TAG = PanZoomView.class.getName();
    /**
     * Each PanZoomView holds its own bitmap.
     */
    private Bitmap image;
    /**
     * True until onDraw has fitted the current bitmap; setImageBitmap sets it again so each new
     * image gets a fresh fit.
     */
    private boolean needsFit = true;
    /**
     * Pan in scaled canvas units; onDraw keeps each offset between a negative minimum and zero.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Id of the finger that drives dragging, or INVALID_POINTER_ID when no finger is down.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private float scaleFactor = 1;
    private float lastTouchX;
    private float lastTouchY;
    private float viewWidth, viewHeight;
    /**
     * Zero until the first fit, so before that the lower clamp in onDraw has no effect.
     */
    private float minScaleFactor;

    private ScaleGestureDetector scaleDetector;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;



    float drawnHeight;
    float drawnWidth;




    public PanZoomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDetector();
    }


    private void initDetector()
    {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    public void resetOffset()
    {
        offsetX = 0;
        offsetY = 0;
    }

    public void resetScale()
    {
        scaleFactor = 1.0f;
    }


    public Bitmap getBitmap() {
        return getImageBitmap();
    }

    public BitmapDrawable getDrawable() {
        return getImageDrawable();
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public BitmapDrawable getImageDrawable() {
        return new BitmapDrawable(getContext().getResources(), image  );
    }
    @Override
    public void onDraw(Canvas canvas)
    {
        if (image == null)
        {
            Log.w(TAG, "nothing to draw - bitmap is null");
            super.onDraw(canvas);
            return;
        }

        // The size check skips a zero-sized bitmap, whose ratios would be infinite. With a
        // 1080x1920 view and a 540x1920 bitmap, the ratios are 2 and 1, so 2 is used: the bitmap
        // becomes 1080x3840 and covers the view, leaving extra height to pan through.
        if (needsFit && image.getHeight() > 0 && image.getWidth() > 0)
        {
            // the image has to fill the whole view, so take the larger scale value
            minScaleFactor = Math.max(viewWidth / image.getWidth(), viewHeight / image.getHeight());
            Log.d(TAG, "minScaleFactor: " + minScaleFactor);
            scaleFactor = minScaleFactor;
            offsetX = offsetY = 0;
            needsFit = false;
        }

        // do NOT scale smaller than minScaleFactor
        scaleFactor = Math.max(scaleFactor, minScaleFactor);

        drawnHeight = this.getHeight(); // in PIXEL
        drawnWidth  = this.getWidth();  // in PIXEL



        canvas.save();

        // The bitmap ends up drawn at twice the offset, so its left edge sits at 2·offsetX·scale
        // on screen. An offset of 0 puts it at the left edge, and minX puts its right edge at the
        // view's right edge. In the example above, minY is (960 - 1920) / 2 = -480, which gives a
        // top edge at -1920 and a bottom edge at 1920.
        final int minX = (int) (((viewWidth  / scaleFactor) - image.getWidth()) / 2);
        final int minY = (int) (((viewHeight / scaleFactor) - image.getHeight()) / 2);
        final int maxX = 0;
        final int maxY = 0;
        Log.d(TAG, "minX: " + minX + " maxX: " + maxX + " minY: " + minY  + " maxY: " + maxY  );

        if (offsetX > maxX) offsetX = maxX;
        if (offsetX < minX)  offsetX = minX;

        if (offsetY > maxY) offsetY = maxY;
        if (offsetY < minY)  offsetY = minY;

        // scale first, then move
        canvas.scale(scaleFactor, scaleFactor);  // scale step
        // translate and drawBitmap both apply the offset, so the bitmap moves by twice the offset
        // in scaled units.
        canvas.translate(offsetX, offsetY);

        super.onDraw(canvas);


        canvas.drawBitmap(image, offsetX, offsetY, null);

        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(ev);
        }

        if (dragEnabled) {
            final int action = ev.getAction() & MotionEvent.ACTION_MASK;

            switch (action) {

                case MotionEvent.ACTION_DOWN: {
                    final float x = ev.getX();
                    final float y = ev.getY();

                    lastTouchX = x;
                    lastTouchY = y;
                    activePointerId = ev.getPointerId(0);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {

                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);

                    // Only move if the ScaleGestureDetector isn't processing a gesture.
                    if (!scaleDetector.isInProgress()) {
                        // Dividing by scaleFactor * 2 cancels both the canvas scale and the
                        // doubled offset, so the image moves exactly as far as the finger. A
                        // 100-pixel move at scale 2 adds 25, which draws as 2 × 25 × 2 = 100
                        // pixels.
                        final float deltaX = (x - lastTouchX) / (scaleFactor * 2);
                        final float deltaY = (y - lastTouchY) / (scaleFactor * 2);

                        offsetX += deltaX;
                        offsetY += deltaY;

                        Log.v(TAG, "moving by " + deltaX + "," + deltaY + " mScaleFactor: " + scaleFactor);

                        invalidate();
                    }

                    // Updated even during a pinch, so the drag resumes from the current finger
                    // position without a jump.
                    lastTouchX = x;
                    lastTouchY = y;

                    break;
                }

                case MotionEvent.ACTION_UP: {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastTouchX = ev.getX(newPointerIndex);
                        lastTouchY = ev.getY(newPointerIndex);
                        activePointerId = ev.getPointerId(newPointerIndex);
                    }
                    break;
                }
            }
        }

        // Consuming every event keeps the rest of each gesture coming to this view.
        return true;
    }

    public void setBitmap(Bitmap img) {
        setImageBitmap(img);
    }

    public void setImageBitmap(Bitmap img) {
        image = img;
        resetScale();
        resetOffset();
        needsFit = true;
        invalidate();
    }

    public void setImageDrawable(Drawable drawable) {
        // Works only for a BitmapDrawable; the cast throws ClassCastException for any other
        // drawable.
        setImageBitmap( ((BitmapDrawable) drawable).getBitmap());
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // onDraw later raises the result to minScaleFactor, so the real floor is the larger of
            // 0.1 and the fit scale.
            scaleFactor *= detector.getScaleFactor();

            //  Don't let the object get too small or too large.
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));

            invalidate();
            return true;
        }
    }
}
