/*
 * Draws an image with a white 8-pixel stroked frame painted over it, inset 8 pixels from each edge
 * of the view.
 */
package com.bralatec.pipcamraeffect.camera.collegeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CollageView extends AppCompatImageView {
    private Paint borderPaint;
    public CollageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Only this two-argument path adds the 8-pixel padding that keeps the image inside the
        // frame.
        setPadding(8, 8, 8, 8);
    }
    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the rectangle, so it covers 4 to 12 pixels in from each side.
        canvas.drawRect(8f, 8f, getWidth() - 8, getHeight() - 8, borderPaint);
    }
}
