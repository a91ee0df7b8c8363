package com.example.sweetcam.collage.frame

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.widget.ImageView
import android.widget.RelativeLayout
import com.example.sweetcam.collage.model.PhotoItem

/**
 * The collage frame: one photo view per slot of the template, each placed at its slot's bounds
 * (fractions of the frame), with [space] px between and around the slots and [corner] px rounding.
 */
@SuppressLint("ViewConstructor")
class FramePhotoLayout(context: Context, private val photoItems: List<PhotoItem>) : RelativeLayout(context) {
    private var frameW = 0
    private var frameH = 0
    var space = 0f
        private set
    var corner = 0f
        private set
    /**
     * One view per photo item, in the same order; setSpace pairs them by index.
     */
    val photoViews = ArrayList<SlotView>()

    /**
     * Replaces every slot view, so all photos are decoded again. To change only the gaps or
     * corners, call setSpace.
     */
    fun build(w: Int, h: Int, outputScale: Float, space: Float, corner: Float) {
        frameW = w
        frameH = h
        removeAllViews()
        photoViews.clear()
        for (item in photoItems) {
            val view = SlotView(context)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            val b = item.bound
            // Decode target is the slot's longer side times outputScale. For example, a 0.5×1 slot
            // in a 1000×800 frame at scale 1.08 gives max(500, 800)·1.08 = 864.
            val side = (Math.max(b.width() * w, b.height() * h) * outputScale).toInt()
            item.imagePath?.let { view.setImageBitmap(decode(it, side)) }
            photoViews.add(view)
            // Size zero until setSpace sets the real margins and size.
            addView(view, LayoutParams(0, 0))
        }
        setSpace(space, corner)
    }

    fun setSpace(space: Float, corner: Float) {
        this.space = space
        this.corner = corner
        // Slots share the frame less one space, and each is pushed in by one space from its
        // top-left: every gap, inner or outer, is one space wide.
        val fw = frameW - space
        val fh = frameH - space
        for ((i, view) in photoViews.withIndex()) {
            val b = photoItems[i].bound
            val lp = view.layoutParams as LayoutParams
            // For example, width 1000 and space 10 give fw 990. A slot from 0 to 0.5 spans
            // 10..495, and one from 0.5 to 1 spans 505..990, so every gap is 10 px.
            lp.leftMargin = (b.left * fw + space).toInt()
            lp.topMargin = (b.top * fh + space).toInt()
            // Clamped at 0 because negative sizes would be read as MATCH_PARENT or WRAP_CONTENT.
            lp.width = Math.max(0, (b.right * fw).toInt() - lp.leftMargin)
            lp.height = Math.max(0, (b.bottom * fh).toInt() - lp.topMargin)
            view.layoutParams = lp
            view.corner = corner
            view.invalidate()
        }
    }

    private fun decode(path: String, side: Int) = BitmapFactory.Options().run {
        // The first pass reads only the image size, without allocating pixels.
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, this)
        inSampleSize = 1
        // Doubles the sample size while the short side stays at least side. A 4000×3000 photo for
        // side 700 gets 4 (750 px). An unreadable file reports -1 sizes, so the loop doesn't run.
        while (side > 0 && Math.min(outWidth, outHeight) / (inSampleSize * 2) >= side) inSampleSize *= 2
        inJustDecodeBounds = false
        BitmapFactory.decodeFile(path, this)
    }

    /** A slot's photo, clipped to a rectangle with rounded corners. */
    class SlotView(context: Context) : androidx.appcompat.widget.AppCompatImageView(context) {
        var corner = 0f
        private val clip = Path()

        override fun onDraw(canvas: Canvas) {
            // Rebuilt on every draw because the size or corner may have changed.
            clip.reset()
            clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), corner, corner, Path.Direction.CW)
            // Clipping before super.onDraw keeps the bitmap inside the rounded corners.
            canvas.clipPath(clip)
            super.onDraw(canvas)
        }
    }
}
