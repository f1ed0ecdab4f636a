package com.cyvalio.fortunespin.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.cyvalio.fortunespin.R
import com.cyvalio.fortunespin.billing.ScreenScaler
import com.cyvalio.fortunespin.drawing.WheelOverlay
import java.lang.Math.toDegrees
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.pow
import utils.math.geometry.distance
import utils.math.geometry.normalizeDeg

/**
 * Rotating arrow drawn over an optional overlay. A drag around the center spins it, the spin slows
 * to a stop, and then it recoils slightly.
 */
class ArrowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : View(context, attrs, defStyle) {

    var bitmap: Bitmap? = null
        set(value) {
            field = value
            if (value != null) {
                // Uses the center known when the bitmap is assigned. onSizeChanged assigns the
                // bitmap again to recompute this offset.
                bitmapOffset.set(center.x - value.width / 2f, center.y - value.height / 2f)
            } else {
                bitmapOffset.set(0f, 0f)
            }
            invalidate()
        }

    private var overlay : WheelOverlay? = null
    private val center = PointF()
    private val bitmapOffset = PointF()
    private var angle = 150f

    /**
     * Built on first use from the size at that moment, so first use must come after layout. Later
     * size changes do not rebuild it.
     */
    private val converter by lazy { ScreenScaler(width, height, 1f, height.toFloat() / width) }

    private var clockwise: Boolean = false
    private val decelerateAnimator = ValueAnimator.ofFloat().apply {
        interpolator = LinearInterpolator()
        addUpdateListener {
            // Each frame adds the current value itself, not a delta. The arrow keeps turning while
            // the value falls linearly to 0.
            val deceleration = it.animatedValue as Float
            if (abs(deceleration) > ArrowView.AngleThreshold) {
                return@addUpdateListener
            }
            applyAngle(angle + deceleration)
            invalidate()
        }
        addListener(object : AnimatorListenerAdapter() {
            // cancel() also triggers onAnimationEnd. This flag stops a cancelled spin from
            // starting the recoil, and it is reset so the next natural end does recoil.
            private var cancelled = false

            override fun onAnimationCancel(animation: Animator?) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) {
                    recoilAnimator.start()
                    Log.d(LogTag, "onAnimationEnd")
                }
                cancelled = false
            }
        })
    }

    private val recoilAnimator = ValueAnimator.ofFloat(0f, RecoilAngle, 0f).apply {
        interpolator = DecelerateInterpolator()
        duration = RecoilDuration
        addUpdateListener {
            // Recoil runs 0 to RecoilAngle and back to 0, with each frame added against the spin
            // direction.
            applyAngle(angle + if (clockwise) -(it.animatedValue as Float) else it.animatedValue as Float)
            invalidate()
        }
        addListener(RecoilListener())
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return handleScroll(e1.x, e1.y, e1.eventTime, e2.x, e2.y, e2.eventTime)
        }
    })

    /** Law of cosines */
    private fun angleBetween(cx: Float, cy: Float, x: Float, y: Float, x2: Float, y2: Float): Float {
        // Angle at the center between the start and end points, in radians within [0, π]. a and b
        // are the distances from the center to the end and the start.
        val a = distance(cx, cy, x2, y2)
        val b = distance(cx, cy, x, y)
        val c = distance(x, y, x2, y2)
        val aSq = a.pow(2)
        val cSq = c.pow(2)
        // Rounding can take the cosine just past ±1; a start or end on the center gives NaN.
        return acos(((aSq + b.pow(2) - cSq) / (2 * a * b)).coerceIn(-1f, 1f))
    }

    /** Sign of the cross product of the vectors from (x, y) to (axisX, axisY) and to (x2, y2) */
    private fun isLeftTurn(x: Float,
                           y: Float,
                           axisX: Float,
                           axisY: Float,
                           x2: Float,
                           y2: Float): Boolean {
        // Sign of (start - center) x (end - center). With screen y pointing down, a non-negative
        // value is a clockwise drag, and collinear points count as clockwise.
        return (axisX - x) * (y2 - y) - (axisY - y) * (x2 - x) >= 0
    }

    private fun handleScroll(x: Float, y: Float, time: Long, x2: Float, y2: Float, time2: Long): Boolean {
        // Drags with no horizontal or vertical movement, or no elapsed time, are ignored and not
        // consumed.
        if (x2 == x || y2 == y || time2 - time == 0L) return false

        val centerX = converter.toDesignX(width / 2f)
        val centerY = converter.toDesignY(height / 2f)
        val startX = converter.toDesignX(x)
        val startY = converter.toDesignY(y)
        val endX = converter.toDesignX(x2)
        val endY = converter.toDesignY(y2)

        // e1 is the down event, so this is the total angle swept since touch down, recomputed on
        // every scroll event.
        val angle = angleBetween(centerX, centerY, startX, startY, endX, endY)
        val degrees = toDegrees(angle.toDouble()).toFloat()
        var scaledDegrees = degrees * ArrowView.Speed

        // Example: a 100° sweep scales to 25° and spins. A sweep beyond 140° is rejected, and so
        // is a drag from or to the center, which has no angle (NaN).
        if (scaledDegrees.isNaN() || abs(scaledDegrees) > ArrowView.AngleThreshold) return false

        // Both animators are cancelled before restarting. The deceleration listener's flag keeps
        // this cancel from launching a recoil.
        decelerateAnimator.cancel()
        recoilAnimator.cancel()

        clockwise = isLeftTurn(centerX, centerY, startX, startY, endX, endY)
        val angleFlipped = if (clockwise) scaledDegrees else -scaledDegrees

        decelerateAnimator.setFloatValues(angleFlipped, 0f)
        // Duration grows with the spin at 1000 ms per 7°, so 25° lasts about 3571 ms.
        decelerateAnimator.duration = (abs(angleFlipped / ArrowView.Degrees) * ArrowView.DegreesDurationMs).toLong()
        decelerateAnimator.start()
        return true
    }

    private fun applyAngle(newAngle: Float) {
        angle = newAngle.normalizeDeg
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        overlay?.draw(canvas)

        bitmap?.let {
            canvas.save()
            // The -90° offset means angle 90 draws the bitmap unrotated. The initial angle of 150
            // draws it turned 60° clockwise.
            val rotation = angle - 90f
            canvas.rotate(rotation, center.x, center.y)
            canvas.drawBitmap(it, bitmapOffset.x, bitmapOffset.y, null)
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.set(w / 2f, h / 2f)
        bitmap = bitmap
        // Layout preview only. The center is set first, so the setter centers this placeholder
        // icon.
        if (isInEditMode) {
            bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher)
        }
    }

    companion object {
        private const val RecoilAngle = 0.1f
        private const val RecoilDuration = 750L
        private const val Speed = 0.25f
        private const val AngleThreshold = 35.0f
        private const val Degrees = 7.0f
        private const val DegreesDurationMs = 1000.0f // 1 s
        const val LogTag = "ArrowView"
    }
}
