/*
 * Draws a yellow outline, and optionally an icon, over each face reported by the
 * android.hardware.Camera face detection. setFaces replaces the stored faces and requests a
 * redraw, and onDraw maps each face rect from camera coordinates onto the view's pixel size. The
 * icon is held as a half-size copy set by setOverlayIcon, so it shows only on redraws after that
 * call.
 */
package com.example.sweetcam.mix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.Camera
import android.util.AttributeSet
import android.view.View

class FaceOverlayViewCam1(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Filled by copying from the caller's list, so later changes to that list do not alter what is
     * drawn.
     */
    private val faces = mutableListOf<Camera.Face>()
    private val paintRect = Paint()
    private var overlayIcon: Bitmap? = null
    private val paint = Paint()

    init {
        paintRect.style = Paint.Style.STROKE
        paintRect.color = Color.YELLOW
        paintRect.strokeWidth = 5f
    }

    fun setFaces(detectedFaces: List<Camera.Face>) {
        faces.clear()
        faces.addAll(detectedFaces)
        invalidate() // Redraw the view
    }

    fun setOverlayIcon(icon: Bitmap) {
        overlayIcon = Bitmap.createScaledBitmap(
            icon,
            icon.width / 2,
            icon.height / 2,
            true
        )
        // The passed bitmap is recycled here, so callers must not draw or reuse it after this
        // call.
        icon.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (face in faces) {
            // For example, with a width of 1080, left = -500 gives 500 * 1080 / 2000 = 270;
            // multiplying before dividing keeps integer rounding to the final step.
            val faceBounds = face.rect
            // Camera face coordinates range from -1000 to 1000, so map them onto the view's size
            val scaledRect = Rect(
                (faceBounds.left + 1000) * width / 2000,
                (faceBounds.top + 1000) * height / 2000,
                (faceBounds.right + 1000) * width / 2000,
                (faceBounds.bottom + 1000) * height / 2000
            )
            canvas.drawRect(
                scaledRect,
                paintRect
            )
            overlayIcon?.let {
                // A null source rect draws the whole icon stretched into the face rect, so its
                // aspect ratio is not kept.
                canvas.drawBitmap(
                    it,
                    null,
                    scaledRect,
                    paint
                )
            }
        }
    }
}
