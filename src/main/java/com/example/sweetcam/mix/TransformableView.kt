package com.example.sweetcam.mix

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

import kotlin.math.atan2

/**
 * ImageView moved, scaled and rotated by editing its ConstraintLayout params; it must sit inside a
 * ConstraintLayout or the casts below throw.
 */
class TransformableView(
    context: Context, attrs: AttributeSet? = null
) : ImageView(context, attrs) {
    /**
     * Called on every finger lift or cancel with the current params, so a listener can persist the
     * state.
     */
    interface CustomTouchListener {
        fun onFinish(state: Transformation)
    }

    private var isTouchMode = false

    //vertical bias
    private var panY = 0f

    // horizontal bias
    private var panX = 0f

    // scale of width and height
    private var scaleFactor = 1.0f

    //rotation
    private var rotationAngle = 0f

    private val scaleGestureDetector = ScaleGestureDetector(context, ScaleListener())
    private val gestureDetector = GestureDetector(context, PanListener())

    /**
     * Rotation is tracked by hand because the platform has no rotation gesture detector.
     */
    private val rotationGestureDetector = RotationGestureDetector() // Custom gesture detector for rotation
    private var startY = 0.0f
    private var startX = 0.0f
    /**
     * Biases as read at touch down; pans are measured from these, not accumulated per move.
     */
    private var lastBiasX = 0.5f
    private var lastBiasY = 0.5f


    @set:JvmName("customTouchListener")
    var customTouchListener: CustomTouchListener? = null

    fun setCustomTouchListener(customTouchListener: CustomTouchListener?) {
        this.customTouchListener = customTouchListener
    }

    init {
        // Starts centered at 30 percent of the parent on each axis; scale multiplies this 0.3
        // base.
        layoutParams = ConstraintLayout.LayoutParams(
            LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT
        ).apply {
            this.width = LayoutParams.MATCH_CONSTRAINT
            this.height = LayoutParams.MATCH_CONSTRAINT
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            horizontalBias = 0.5f
            verticalBias = 0.5f
            //  width constrain
            matchConstraintPercentWidth = 0.3f

            //height constraint
            matchConstraintPercentHeight = 0.3f

        }
        // Negative z keeps the view behind siblings until touched.
        z = -10f
    }

    private val handler = Handler(Looper.getMainLooper())
    var hideIDelay: Long = 500L
    /**
     * Runs after a delay so the view stays on top briefly after release, then drops to -2, still
     * above its starting -10.
     */
    var zIndexRunnable: Runnable = Runnable {
        if (isTouchMode) {
            // touch down
            z = 10f
        } else {
            postInvalidate()
            z = -2f
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event) // Pass touch events to scale gesture detector
        gestureDetector.onTouchEvent(event) // Pass touch events to pan gesture detector
        rotationGestureDetector.onTouchEvent(event)
        // Uses action, not actionMasked, so a non-last finger lifting does not count as release.
        if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            // fingers out from screen touch up
            isTouchMode = false
            // Clears pending z changes so a quick new touch is not sent back down by an old
            // runnable.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(zIndexRunnable, hideIDelay)
            customTouchListener?.onFinish(getTransForm())
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            // first finger touch screen
            z = 10f
            isTouchMode = true
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.rawX
                startY = event.rawY
                val params = layoutParams as LayoutParams // Cast to ConstraintLayout.LayoutParams
                lastBiasX = params.horizontalBias
                lastBiasY = params.verticalBias
            }

            MotionEvent.ACTION_MOVE -> {
                // Calculate change in position as a fraction of parent view dimensions; screen
                // coordinates, as the view's own move under the finger shifts its local ones
                val deltaXPercent = (event.rawX - startX) / (parent as ViewGroup).width
                val deltaYPercent = (event.rawY - startY) / (parent as ViewGroup).height

                // Update biasX and biasY
                panX = lastBiasX + deltaXPercent
                panY = lastBiasY + deltaYPercent
                // Update Pan in ConstraintLayout parameters
                updatePanInLayout(panX, panY)
            }
        }
        return true
    }

    private fun updatePanInLayout(newBiasX: Float, newBiasY: Float) {
        val params = layoutParams as LayoutParams // Cast to ConstraintLayout.LayoutParams

        // Apply pan by updating horizontal and vertical bias
        params.horizontalBias = newBiasX.coerceIn(0f, 1f) // Ensure bias stays within bounds (0 to 1)
        params.verticalBias = newBiasY.coerceIn(0f, 1f)   // Ensure bias stays within bounds (0 to 1)

        // Reassigning triggers a new layout pass; mutating params alone does not.
        layoutParams = params // Reapply the updated layout parameters
    }

    private fun updateScaleInLayout(scale: Float) {
        val params = layoutParams as LayoutParams // Cast to ConstraintLayout.LayoutParams

        // Apply scale constraints, typically using matchConstraintPercentWidth and matchConstraintPercentHeight
        params.matchConstraintPercentHeight = scale * 0.3f
        params.matchConstraintPercentWidth = scale * 0.3f

        layoutParams = params // Reapply the updated layout parameters
    }

    // Applies the rotation to the view
    private fun updateRotation(angle: Float) {
        rotation = angle // Apply rotation directly to the view's rotation property
        rotationAngle = angle // Update the current rotation value
    }

    // Handles pinch-to-scale gestures
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scaleFactor *= detector.scaleFactor
            // Clamping the stored value stops scale drifting past limits across gestures.
            scaleFactor = scaleFactor.coerceIn(0.1f, 5.0f) // Limit scale range
            updateScaleInLayout(scaleFactor) // Update scale factor in layout parameters

            invalidate() // Refresh the view
            return true
        }
    }

    // Consumes scroll gestures; panning itself is handled in onTouchEvent
    private inner class PanListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true claims scroll events; movement itself is computed in onTouchEvent.
         */
        override fun onScroll(
            e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
        ): Boolean {



            return true
        }

    }

    // Custom gesture detector for handling rotation
    private inner class RotationGestureDetector {
        private var initialAngle = 0f

        fun onTouchEvent(event: MotionEvent): Boolean {
            // Only exactly two pointers rotate; a third finger pauses rotation.
            if (event.pointerCount == 2) {
                val angle = calculateAngle(event)

                when (event.actionMasked) {
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        // Stores the offset from the current rotation so a new gesture continues
                        // from it instead of jumping.
                        initialAngle = angle - rotationAngle
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val newRotation = angle - initialAngle
                        updateRotation(newRotation)
                    }
                }
            }
            return true
        }

        private fun calculateAngle(event: MotionEvent): Float {
            // Angle of the line from pointer 0 to pointer 1, in degrees from -180 to 180.
            val deltaX = event.getX(1) - event.getX(0)
            val deltaY = event.getY(1) - event.getY(0)
            return Math.toDegrees(atan2(deltaY.toDouble(), deltaX.toDouble())).toFloat()
        }
    }

    /**
     * Reads the layout params, so it matches what is shown even after clamping.
     */
    val transForm: Transformation
        @JvmName("transForm") get() = getTransForm()

    fun getTransForm(): Transformation {
        val params = layoutParams as LayoutParams
        return Transformation(
            params.matchConstraintPercentWidth,
            params.matchConstraintPercentHeight,
            params.verticalBias,
            params.horizontalBias,
            rotation,
        )
    }

    /**
     * Bypasses clamping; values are applied as given. The scale and rotation fields follow, so the
     * next pinch or twist starts from the restored state.
     */
    fun setTransFormat(transformation: Transformation) {
        val params = layoutParams as LayoutParams
        params.matchConstraintPercentWidth = transformation.w
        params.matchConstraintPercentHeight = transformation.h
        params.verticalBias = transformation.vb
        params.horizontalBias = transformation.hb
        layoutParams = params
        rotation = transformation.rotation
        scaleFactor = transformation.w / 0.3f
        rotationAngle = transformation.rotation
        postInvalidate()
    }

    /**
     * w and h are parent fractions, vb and hb biases from 0 to 1, rotation in degrees.
     */
    data class Transformation(
        val w: Float,
        val h: Float,
        val vb: Float,
        val hb: Float,
        val rotation:Float
    )
}
