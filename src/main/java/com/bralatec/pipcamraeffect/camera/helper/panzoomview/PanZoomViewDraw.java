/*
 * Shows a bitmap that covers the view, with the same pinch zoom and one-finger pan as PanZoomView,
 * then keeps only the pixels where a separate mask bitmap is opaque. The fit, clamp and touch
 * logic match PanZoomView. The extra step is a DST_IN pass that runs after the transformed drawing
 * is restored, so the mask stays fixed in view pixels while the image moves under it. onDraw draws
 * the mask whenever a bitmap is set, so a mask must be in place before then.
 */
package com.bralatec.pipcamraeffect.camera.helper.panzoomview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;


/**
 * Same pan and zoom as PanZoomView, each instance with its own bitmap. The drawn result is then
 * cut to the alpha of a mask bitmap.
 */
public class PanZoomViewDraw extends View
{

    public static final String TAG = PanZoomViewDraw.class.getName();
    private Bitmap bitmap;
    /**
     * True until onDraw has fitted the current bitmap; setImageBitmap sets it again so each new
     * bitmap is refitted.
     */
    private boolean needsFit = true;
    /**
     * Pan in scaled canvas units, kept by onDraw between a negative minimum and zero.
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

    /**
     * Alpha source for the DST_IN pass, drawn at its own size from the view's top-left corner.
     */
    Bitmap mask = null;


    public PanZoomViewDraw(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDetector();
    }


    private void initDetector()
    {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        // A software layer gives the view its own offscreen buffer, so the DST_IN pass in onDraw
        // masks only this view's pixels, not what lies beneath it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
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
        return bitmap;
    }

    public BitmapDrawable getImageDrawable() {
        return new BitmapDrawable(getContext().getResources(), bitmap  );
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (bitmap == null)
        {
            Log.w(TAG, "nothing to draw - bitmap is null");
            super.onDraw(canvas);
            return;
        }

        // The size check skips a zero-sized bitmap, whose ratios would be infinite. For an 800x800
        // view and a 1600x1000 bitmap, the ratios are 0.5 and 0.8; taking 0.8 draws the bitmap at
        // 1280x800, which covers the view with 480 pixels of width to spare.
        if (needsFit && bitmap.getHeight() > 0 && bitmap.getWidth() > 0)
        {
            // the image has to fill the whole view, so take the larger scale value
            minScaleFactor = Math.max(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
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

        // The bitmap's left edge lands at 2·offsetX·scale on screen, so an offset of 0 aligns it
        // left and minX aligns its right edge with the view's. In the example, minX = (1000 -
        // 1600) / 2 = -300, which gives a left edge of -480 and a right edge of 800. minY is 0, so
        // there is no vertical pan.
        final int minX = (int) (((viewWidth  / scaleFactor) - bitmap.getWidth()) / 2);
        final int minY = (int) (((viewHeight / scaleFactor) - bitmap.getHeight()) / 2);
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


        canvas.drawBitmap(bitmap, offsetX, offsetY, null);


        // Restoring first drops the scale and translation, so the mask below is placed in plain
        // view pixels whatever the pan and zoom.
        canvas.restore();

        // keep only the parts of the image covered by the mask
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // DST_IN keeps the pixels already drawn, scaled by the mask's alpha: full alpha leaves
        // them unchanged and zero alpha clears them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setAntiAlias(true);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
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
                        // Dividing by scaleFactor * 2 cancels the canvas scale and the doubled
                        // offset. At scale 0.8, an 80-pixel finger move adds 50, which draws as 2
                        // × 50 × 0.8 = 80 pixels.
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
                    // Reads which pointer lifted from the index bits packed into the action value.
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
        bitmap = img;
        resetScale();
        resetOffset();
        needsFit = true;
        invalidate();
    }

    public void setImageDrawable(Drawable drawable) {
        setImageBitmap( ((BitmapDrawable) drawable).getBitmap());
    }

    /**
     * Does not call invalidate, so a new mask shows only when something else triggers a redraw.
     */
    public void setMask(Bitmap mask) {
        this.mask = mask;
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
