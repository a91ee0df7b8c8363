package com.example.sweetcam.mix

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A text sticker over the photo: it starts in the middle of its container and follows the finger;
 * a tap asks for editing, the end of a drag reports the sticker as the one in use.
 */
class StickerTextView(context: Context) : FrameLayout(context) {
    interface TouchFinishListener {
        fun onFinished(v: StickerTextView)
        fun onEditClicked(v: StickerTextView)
    }

    @JvmField
    val tv_main = TextView(context)
    var touchFinishListener: TouchFinishListener? = null
    private var lastX = 0f
    private var lastY = 0f
    private var moved = 0f
    private val slop = ViewConfiguration.get(context).scaledTouchSlop

    init {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        tv_main.setTextColor(Color.WHITE)
        tv_main.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        tv_main.setPadding(12, 6, 12, 6)
        addView(tv_main)
    }

    fun setText(text: String) {
        tv_main.text = text
    }

    /** The text size in sp, from the size bar. */
    fun setScale(size: Int) {
        // Sizes below 8 sp are raised to 8, so a bar at 0 gives 8 sp.
        tv_main.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.coerceAtLeast(8).toFloat())
    }

    /**
     * This takes every touch from the inner TextView, so the whole sticker handles drags and taps.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> moved = 0f
            MotionEvent.ACTION_MOVE -> {
                translationX += event.rawX - lastX
                translationY += event.rawY - lastY
                // This is the total path length, not the net offset: 3 px right then 3 px back
                // adds 6.
                moved += Math.abs(event.rawX - lastX) + Math.abs(event.rawY - lastY)
            }
            // Less travel than the touch slop counts as a tap and asks for editing. More travel
            // ends a drag.
            MotionEvent.ACTION_UP -> if (moved < slop) touchFinishListener?.onEditClicked(this)
            else touchFinishListener?.onFinished(this)
        }
        lastX = event.rawX
        lastY = event.rawY
        return true
    }
}
