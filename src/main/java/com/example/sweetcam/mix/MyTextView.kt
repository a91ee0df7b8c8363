/*
 * Resizes the TextView's top compound drawable on every size change so it fits the width and the
 * height left after padding and one line of text, keeping its aspect ratio. It then raises
 * minHeight so the icon and text fit.
 */
package com.example.sweetcam.mix

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MyTextView (context: Context, attributeSet: AttributeSet) : AppCompatTextView(context,attributeSet){
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val drawables = compoundDrawables
        // Index 1 is the top drawable; without one nothing changes, and the other three are passed
        // back as they were.
        drawables[1]?.let { image ->
            val maxWidth = w - paddingLeft - paddingRight
            val fontHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
            val maxHeight = h - paddingTop - paddingBottom - compoundDrawablePadding - fontHeight
            val ratio = image.intrinsicWidth.toFloat() / image.intrinsicHeight
            // Example: maxWidth 200, maxHeight 150, ratio 2 gives newWidth min(300, 200) = 200 and
            // newHeight min(100, 150) = 100.
            val newWidth = Math.min((maxHeight * ratio).toInt(), maxWidth)
            val newHeight = Math.min((maxWidth / ratio).toInt(), maxHeight.toInt())
            image.setBounds(0, 0, newWidth, newHeight)
            setCompoundDrawables(drawables[0], image, drawables[2], drawables[3])
            minHeight = (newHeight + compoundDrawablePadding + fontHeight).toInt()
        }
    }
}
