// Stand-in for com.rtugeek.android.colorseekbar.ColorSeekBar, written from this project's callers
// (setOnColorChangeListener): a bar drawn over a colour range; touching or dragging along it picks
// the colour under the finger and tells the listener (progress 0..100, colour).
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a gradient through eight colour stops, inset by half the height at each end, with a knob
 * at progress. Down, move and up touches set progress from x, clamped to 0..100, redraw and pass
 * it with its colour: 50 falls midway from green to cyan, giving rgb(0, 255, 128).
 */
public class ColorSeekBar extends View {
    public interface OnColorChangeListener {
        void onColorChangeListener(int progress, int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    private int progress;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at progress (0..100) along the range. */
    private static int colorAt(int progress) {
        float pos = progress / 100f * (COLORS.length - 1);
        int i = Math.min((int) pos, COLORS.length - 2);
        float f = pos - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    private float pad() {
        return getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float p = pad(), w = getWidth() - 2 * p, cy = getHeight() / 2f;
        paint.setShader(new LinearGradient(p, 0, p + w, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(p, cy - p / 3, p + w, cy + p / 3, paint);
        paint.setShader(null);
        paint.setColor(colorAt(progress));
        canvas.drawCircle(p + w * progress / 100f, cy, p * 0.8f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(p + w * progress / 100f, cy, p * 0.8f, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(e);
        }
        float w = getWidth() - 2 * pad();
        progress = w <= 0 ? 0 : Math.max(0, Math.min(100, Math.round((e.getX() - pad()) / w * 100)));
        invalidate();
        if (listener != null) listener.onColorChangeListener(progress, colorAt(progress));
        return true;
    }
}
