/*
 * Draws a rounded-rectangle border with a coloured trace that runs around the view's perimeter.
 * onSizeChanged builds the border path and measures its length. startAnimation runs a
 * ValueAnimator whose updates store the lap fraction and a fade factor, then invalidate. onDraw
 * reads those fields to draw the border and the trace as a chain of short, gradient-coloured
 * segments. In the final lap the trace fades out over the last fifth, and detaching or hiding the
 * view cancels the animator.
 */
package lib.page.core.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.view.View
import android.view.animation.LinearInterpolator

class BorderTraceAnimationView(context: Context) : View(context) {
    private var cornerRadius = 0f
    private var strokeWidth = 0f
    /**
     * Share of the perimeter covered by the trace; 0.20 of a 1000 px path is 200 px.
     */
    private var progressFraction = 0.20f
    /**
     * Length of one lap in milliseconds.
     */
    private var duration = 1500L
    private var startColor = Color.YELLOW
    private var endColor = Color.TRANSPARENT
    private var startDelay = 0L
    /**
     * Number of laps; a negative value makes the animation endless.
     */
    private var repeatCount = 2
    private var borderColor = Color.TRANSPARENT
    /**
     * How many pieces the trace is split into; more pieces give a smoother colour gradient.
     */
    private var segmentCount = 20
    private var borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@BorderTraceAnimationView.strokeWidth
    }
    private var segmentPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@BorderTraceAnimationView.strokeWidth
    }
    private var borderPath: Path = Path()
    private var segmentPath: Path = Path()
    private var pathMeasure: PathMeasure? = null
    /**
     * Stays 0 until a positive size has been laid out, and onDraw draws nothing while it is 0.
     */
    private var pathLength = 0f
    /**
     * Current lap position from 0 to 1, set by the animator's update listener.
     */
    private var animatedFraction = 0f
    /**
     * Multiplier on every alpha drawn; 1 while running and falling to 0 during the final fade.
     */
    private var alphaScale = 0f
    private var animationStarted = false
    private var animationEnded = false
    private var startPending = false
    private var animator: ValueAnimator? = null

    private fun updatePath(w: Int, h: Int) {
        borderPath.reset()
        // Insetting by half the stroke keeps the whole stroke inside the view's bounds.
        val pad = strokeWidth / 2
        val rect = RectF(pad, pad, w - pad, h - pad)
        borderPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        // forceClosed is true, so the measured length covers the full loop and wrapping segments
        // can start again at 0.
        pathMeasure = PathMeasure(borderPath, true)
        pathLength = pathMeasure!!.length
    }

    /**
     * Linear blend of one 0–255 channel, truncated; for example, 255 to 0 at f = 0.5 gives 127.
     */
    private fun interpolateColorChannel(start: Int, end: Int, f: Float): Int =
        (start + (end - start) * f).toInt()

    fun startAnimation() {
        // A running animator is left alone, so repeated calls do not restart the trace; otherwise
        // any old animator is cancelled before a fresh one is built.
        if (animator?.isRunning == true) return
        stopAnimation()
        animationStarted = false
        animationEnded = false
        alphaScale = 1f

        // repeatBy counts extra passes after the first; 2 laps give 1, and a negative count gives
        // −1, which maps to INFINITE below.
        val repeatBy = if (repeatCount < 0) -1 else repeatCount - 1
        var loopCount = 0
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@BorderTraceAnimationView.duration
            interpolator = LinearInterpolator()
            repeatCount = if (repeatBy >= 0) repeatBy else ValueAnimator.INFINITE
            startDelay = this@BorderTraceAnimationView.startDelay
            addUpdateListener { anim ->
                animationStarted = true
                val value = anim.animatedValue as Float
                this@BorderTraceAnimationView.animatedFraction = value
                // loopCount reaches repeatBy only in the last pass; with 2 laps at value 0.9,
                // alpha is 1 − 0.1/0.2 = 0.5. Endless runs never fade.
                alphaScale = if (repeatBy >= 0 && loopCount >= repeatBy && value >= 0.8f)
                    1f - ((value - 0.8f) / 0.2f) else 1f
                invalidate()
            }
            // The end and repeat callbacks are added only for finite runs, since an infinite
            // animator neither ends nor needs a lap count for the fade.
            if (repeatBy >= 0) {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        animationEnded = true
                        alphaScale = 0f
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) { loopCount++ }
                })
            }
            start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pathLength == 0f) return

        // Nothing is drawn before the first animation frame or after a finite run ends.
        if (animationStarted && !animationEnded) {
            borderPaint.color = Color.argb(
                (Color.alpha(this.borderColor) * alphaScale).toInt(),
                Color.red(this.borderColor),
                Color.green(this.borderColor),
                Color.blue(this.borderColor)
            )
            canvas.drawPath(borderPath, borderPaint)
            val pm = pathMeasure ?: return
            // Example: pathLength 1000 with fraction 0.2 gives a trace 200 long split into 20
            // segments of 10.
            val totalLen = pathLength * progressFraction
            val traceOffset = pathLength * animatedFraction
            val segLen = totalLen / segmentCount
            for (i in 0 until segmentCount) {
                val f = i / segmentCount.toFloat()
                // Segment 0, the farthest behind the offset, takes startColor; later segments move
                // toward endColor, reaching 0.95 of the way at segment 19.
                val a = (interpolateColorChannel(Color.alpha(startColor), Color.alpha(endColor), f) * alphaScale).toInt()
                val r = interpolateColorChannel(Color.red(startColor), Color.red(endColor), f)
                val g = interpolateColorChannel(Color.green(startColor), Color.green(endColor), f)
                val b = interpolateColorChannel(Color.blue(startColor), Color.blue(endColor), f)
                segmentPaint.color = Color.argb(a, r, g, b)
                // Only the two outer segments get round caps, so the joins between inner segments
                // stay flat.
                segmentPaint.strokeCap = when (i) {
                    0 -> Paint.Cap.ROUND
                    segmentCount - 1 -> Paint.Cap.ROUND
                    else -> Paint.Cap.BUTT
                }
                // Adding pathLength before the modulo keeps the start non-negative. With
                // traceOffset 100, totalLen 200 and segLen 10, segment 0 spans 900–910 and segment
                // 19 spans 90–100, so the trace ends at the offset.
                val segStart = (traceOffset - totalLen + i * segLen + pathLength) % pathLength
                val segEnd = (segStart + segLen) % pathLength
                segmentPath.reset()
                // A segment that crosses the path's start point, such as 995 to 5, is drawn as two
                // pieces: 995–1000 and 0–5.
                if (segStart < segEnd) {
                    pm.getSegment(segStart, segEnd, segmentPath, true)
                } else {
                    pm.getSegment(segStart, pathLength, segmentPath, true)
                    pm.getSegment(0f, segEnd, segmentPath, true)
                }
                canvas.drawPath(segmentPath, segmentPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero size would give a degenerate path, so the path is rebuilt only for positive
        // sizes.
        if (w > 0 && h > 0) {
            updatePath(w, h)
            if (startPending) {
                startPending = false
                startAnimation()
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Any visibility other than VISIBLE cancels the animator; it does not restart on its own
        // when the view is shown again.
        if (visibility != VISIBLE) stopAnimation()
    }

    companion object
}
