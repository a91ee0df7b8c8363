/*
 * Hosts movable image stickers drawn over the layout's child views, and lets the user pick, drag,
 * resize, fade and delete them. A down touch is hit-tested in onInterceptTouchEvent. On a hit,
 * that sticker becomes the selection, moves to the end of the list so it draws on top, and has its
 * alpha and size pushed to the listener; later events go to onTouchEvent, which drags it. The
 * selected sticker gets a red outline, which renderToBitmap leaves out when it flattens the
 * stickers onto a photo.
 */
package com.bralatec.pipcamraeffect.camera.newWorld.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomView extends FrameLayout {

    /**
     * Drawing order: index 0 is painted first, and the last element ends up on top and is
     * hit-tested first.
     */
    List<model.StickerItem> icons = new ArrayList<>();
    /**
     * Current selection, or null; size, alpha, drag and delete act only on it.
     */
    model.StickerItem selected;
    private OnIconChangeListener listener;
    /**
     * Anchor for the selected sticker: the last touch position, or the view centre after a measure
     * pass or a new sticker.
     */
    private float posX;
    private float posY;
    private float halfWidth;
    private float halfHeight;

    /**
     * Coordinates of the latest down touch, read by the hit test.
     */
    private float downX;
    private float downY;

    //index of the touched item
    int selectedIndex = -1;


    private final Paint borderPaint = new Paint();

    public CustomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);


        // create borderPaint

        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);
    }

    /**
     * Walks the stickers from topmost down and returns the first whose bounds contain the down
     * point. selectedIndex is decremented in step with i, so at a hit it equals i. For example,
     * with three stickers and a hit on the last one, i and selectedIndex are both 2, and
     * remove-then-append leaves it at index 2. On a miss the selection is cleared and the listener
     * restores its panels.
     */
    private model.StickerItem findTouchedIcon() {
        selectedIndex = icons.size();
        for (int i = icons.size() - 1; i >= 0; i--) {
            model.StickerItem item = icons.get(i);
            selectedIndex--;
            if (downX >= item.left && downY >= item.top && downX <= item.right && downY <= item.bottom) {
                Log.d("CustomView", "findTouchedIcon: found");
                selected = item;
                // move the touched item to the top of the drawing order
                icons.remove(selectedIndex);
                icons.add(icons.size(), item);
                // The seek bars now follow the newly selected sticker; selected is already set, so
                // their change listeners act on this one.
                listener.setAlphaProgress(selected.getAlpha());
                listener.setSizeProgress(selected.size);
                listener.showEditPanel();
                return item;
            }

        }
        listener.resetPanels();
        selected = null;
        return null;
    }

    public void deleteSelected() {

        // With no selection, remove(null) finds nothing and the view is left alone.
        if (icons.remove(selected)) {

            Log.d("CustomView", "delete: removed");
            this.selected = null;
            invalidate();

        }

    }

    public Bitmap renderToBitmap(Bitmap bitmap) {
        // Clearing the selection before draw keeps the red outline out of the rendered image.
        selected = null;
        invalidate();
        // Draws into a mutable ARGB_8888 copy, since Canvas needs a mutable bitmap; the caller's
        // bitmap is not drawn on.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(result);
        draw(canvas);

        return result;
    }

    public void setSelectedAlpha(int progress) {
        if (selected == null) return;
        selected.setAlpha(progress);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers sit above them; the outline extends 50 px beyond
        // each side of the sticker bounds.
        super.dispatchDraw(canvas);
        // draw each icon
        if (icons.size() > 0) {
            for (int i = 0; i < icons.size(); i++) {
                icons.get(i).draw(canvas);
            }
            if (selected != null)
                canvas.drawRect(selected.left - 50, selected.top - 50, selected.right + 50, selected.bottom + 50, borderPaint);

        }

    }

    public void setSelectedSize(int size) {
        // A size of zero is ignored, so a slider at 0 keeps the previous size.
        if (size == 0) return;
        if (selected == null) return;
        selected.setSize(size);
        // Position and pivot are reset to the last touch point (or the view centre for a sticker
        // not dragged since it was added) so resizing happens around where the sticker sits.
        selected.setX(posX);
        selected.setY(posY);
        selected.setPivotX(posX);
        selected.setPivotY(posY);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down event is hit-tested. Returning true on a hit routes the rest of the gesture
        // to onTouchEvent, while a miss leaves it to the child views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("CustomView", "onInterceptTouchEvent: down");
            downX = ev.getX();
            downY = ev.getY();
            model.StickerItem touchedIcon = findTouchedIcon();

            return touchedIcon != null;
        } else {

            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every measure pass resets the drag anchor to the centre; for example, 1080 by 1920 gives
        // 540, 960.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        halfWidth = width / 2f;
        halfHeight = height / 2f;
        posX = halfWidth;
        posY = halfHeight;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any event type, including up, moves the selected sticker so its position and pivot
        // follow the finger; with nothing selected the event is still consumed.
        if (selected != null) {

            posX = event.getX();
            posY = event.getY();
            selected.setX(posX);
            selected.setY(posY);
            selected.setPivotX(posX);
            selected.setPivotY(posY);
        }
        invalidate();

        return true;
    }

    public void setEmoji(Bitmap bitmap) {
        // The new sticker takes the current size and alpha slider values, starts at the view
        // centre, is appended on top and becomes the selection.
        model.StickerItem stickerItem = new model.StickerItem();

        stickerItem.setBitmap(bitmap);
        stickerItem.setSize(listener.getSizeProgress());
        stickerItem.setAlpha(listener.getAlphaProgress());
        stickerItem.setX(halfWidth);
        stickerItem.setY(halfHeight);
        stickerItem.setPivotX(halfWidth);
        stickerItem.setPivotY(halfHeight);
        posX = halfWidth;
        posY = halfHeight;

        icons.add(stickerItem);
        selected = stickerItem;
        invalidate();
    }

    public void setListener(OnIconChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Link to the host screen. The set methods push a sticker's values to its controls, the get
     * methods read them back for new stickers, and showEditPanel and resetPanels switch which
     * controls show.
     */
    public interface OnIconChangeListener {
        void setAlphaProgress(int progress);

        void setSizeProgress(int progress);

        void showEditPanel();

        int getSizeProgress();

        void resetPanels();

        int getAlphaProgress();
    }



}
