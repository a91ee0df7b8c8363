// Stand-in for the magicfilter GL library's base view (a GL surface there). GL can't run here: the view draws
// its bitmap as it is, scaled by the scale type, and keeps the filter set on it.
package com.ixnono.magicfilter.widget.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.ixnono.magicfilter.filter.MagicNoFilter;
import com.ixnono.magicfilter.filter.advanced.MagicAmaroFilter;
import com.ixnono.magicfilter.filter.advanced.MagicAntiqueFilter;
import com.ixnono.magicfilter.filter.advanced.MagicImageAdjustFilter;
import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;

public class MagicBaseView extends SurfaceView {
    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

    protected Bitmap bitmap;
    private GPUImageFilter filter;
    private ScaleType scaleType = ScaleType.CENTER_INSIDE;

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setFilter(MagicFilterType type) {
        switch (type) {
            case NONE: setFilterDirect(new MagicNoFilter()); break;
            case IMAGE_ADJUST: setFilterDirect(new MagicImageAdjustFilter()); break;
            case AMARO: setFilterDirect(new MagicAmaroFilter()); break;
            case ANTIQUE: setFilterDirect(new MagicAntiqueFilter()); break;
            default: setFilterDirect(new GPUImageFilter(type));
        }
    }

    public void setFilterDirect(GPUImageFilter filter) {
        filter.init();
        this.filter = filter;
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestRender();
    }

    /** No GL thread: the task runs on the UI thread. */
    public void queueEvent(Runnable task) {
        post(task);
    }

    public void requestRender() {
        invalidate();
    }

    public void destroy() {
        bitmap = null;
        filter = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float sx = (float) getWidth() / bitmap.getWidth(), sy = (float) getHeight() / bitmap.getHeight();
        float s = scaleType == ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix m = new Matrix();
        m.setScale(s, s);
        m.postTranslate((getWidth() - bitmap.getWidth() * s) / 2f, (getHeight() - bitmap.getHeight() * s) / 2f);
        canvas.drawBitmap(bitmap, m, null);
    }
}
