// Stand-in for the magicfilter GL library's base view (a GL surface there). GL can't run here: the view draws
// its bitmap as it is, scaled by the scale type, and keeps the filter set on it. Its holder's surface (which
// callers read back with PixelCopy) is that of a small window showing what the view draws.
package com.ixnono.magicfilter.widget.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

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
    private View mirror;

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
        if (filter != null) filter.init();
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

    @Override
    public SurfaceHolder getHolder() {
        // Unlike SurfaceView, each call gives a new holder. Its first getSurface call opens the
        // mirror window, so it needs the view attached and laid out.
        SurfaceHolder holder = super.getHolder();
        return (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? surface() : method.invoke(holder, args));
    }

    /** The surface of a window, behind this one, whose only view draws what this view draws, at its size. */
    private Surface surface() {
        if (mirror == null) {
            mirror = new View(getContext()) {
                @Override
                protected void onDraw(Canvas canvas) {
                    MagicBaseView.this.onDraw(canvas);
                }
            };
            WindowManager.LayoutParams p = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            p.token = getWindowToken();
            p.width = getWidth();
            p.height = getHeight();
            getContext().getSystemService(WindowManager.class).addView(mirror, p);
            try { // lay the window out now, as the window manager would before anyone reads it
                Method traversal = ViewRootImpl.class.getDeclaredMethod("doTraversal");
                traversal.setAccessible(true);
                traversal.invoke(mirror.getParent());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        mirror.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        mirror.layout(0, 0, getWidth(), getHeight());
        return ((ViewRootImpl) mirror.getParent()).mSurface;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mirror != null) getContext().getSystemService(WindowManager.class).removeViewImmediate(mirror);
        mirror = null;
        super.onDetachedFromWindow();
    }
}
