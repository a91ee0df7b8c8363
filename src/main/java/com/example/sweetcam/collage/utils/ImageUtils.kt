package com.example.sweetcam.collage.utils

import android.content.Context

object ImageUtils {
    /** Output side the collage is decoded for: photos are loaded at the frame size times this. */
    private const val OUTPUT_SIZE = 1080f

    fun calculateOutputScaleFactor(w: Int, h: Int): Float {
        val side = Math.max(w, h)
        // Never below 1. A 540 px frame gives 2, a frame of 1080 px or more gives 1, and a zero
        // size gives 1.
        return if (side <= 0) 1f else Math.max(1f, OUTPUT_SIZE / side)
    }

    fun pxFromDp(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
