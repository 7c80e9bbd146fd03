package lib.page.core.spotlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import android.widget.FrameLayout

/** Callbacks of a whole spotlight run (Spotlight calls onEnded after the fade-out). */
interface OnSpotlightListener {
    fun onStarted() {}
    fun onEnded() {}
}

/** Callbacks of one target, around its own start and finish. */
interface OnTargetListener {
    fun onStarted() {}
    fun onEnded() {}
}

/** One spot: its centre and radius in the container, the view shown with it, and its listener. */
class Target(
    val x: Float,
    val y: Float,
    val radius: Float,
    val overlay: View? = null,
    val listener: OnTargetListener? = null
)

/**
 * The dimmed layer Spotlight adds over its container, with a clear circle over the current target.
 * The target's overlay view is shown on top while the target is current.
 */
@SuppressLint("ViewConstructor")
class SpotlightView(context: Context, dimColor: Int = Color.parseColor("#CC000000")) : FrameLayout(context) {
    private val dim = Paint().apply { color = dimColor }
    private val hole = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private var target: Target? = null

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dim)
        target?.let { canvas.drawCircle(it.x, it.y, it.radius, hole) }
    }

    fun startTarget(target: Target) {
        removeAllViews()
        this.target = target
        target.overlay?.let { addView(it) }
        invalidate()
    }

    fun finishTarget(listener: Animator.AnimatorListener) {
        ObjectAnimator.ofFloat(this, "alpha", 1f, 1f).apply { addListener(listener) }.start()
    }

    fun finishSpotlight(duration: Long, interpolator: TimeInterpolator?, listener: AnimatorListenerAdapter) {
        ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            this.duration = duration
            interpolator?.let { this.interpolator = it }
            addListener(listener)
        }.start()
    }

    fun cleanup() {
        removeAllViews()
        target = null
    }
}
