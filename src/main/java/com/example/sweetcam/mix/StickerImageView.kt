/*
 * Makes an image view draggable by shifting its translation by how far the finger moved, in raw
 * screen coordinates, between two touch events; its layout gravity centres it at the start.
 */
package com.example.sweetcam.mix

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image sticker over the photo: it starts in the middle of its container and follows the finger.
 */
class StickerImageView(context: Context) : AppCompatImageView(context) {
    private var lastX = 0f
    private var lastY = 0f

    init {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            translationX += event.rawX - lastX
            translationY += event.rawY - lastY
        }
        // Stored on every event, DOWN included, so the first MOVE measures from where the finger
        // landed and not from where an earlier gesture ended.
        lastX = event.rawX
        lastY = event.rawY
        return true
    }
}
