/*
 * Draws a rounded-rectangle background with a solid fill and a three-stop gradient stroke,
 * choosing the unselected or selected colors from the view's state set. onStateChange records
 * selection. On a press while unselected, it runs a one-second animator whose update listener
 * blends both paints from pressed to selected colors and invalidates. While the animator runs,
 * draw uses those blended paints; otherwise draw sets the resting colors itself. draw refreshes
 * the shared rect, and the animator's gradients use its last value.
 */
package lib.lannovik.category

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.animation.LinearInterpolator

class ItemCategorySelectedDrawable(private val resources: Resources) : Drawable() {
    /**
     * The stroke is centered on the path, so draw insets rect by half this width. For example, at
     * 2 px per dp the stroke is 4 px, and 100x40 bounds become (2,2,98,38), keeping the whole
     * stroke inside the bounds.
     */
    private val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    private val cornerRadius =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)

    private val unselectedFillColor = Color.WHITE
    private val unselectedGradientColors = intArrayOf(Color.WHITE, Color.WHITE, Color.WHITE)

    private val pressedFillColor = Color.parseColor("#a6ecff")
    private val pressedGradientColors = intArrayOf(
        Color.parseColor("#00c6ff"), Color.parseColor("#00f2ff"), Color.parseColor("#006aff")
    )

    private val selectedFillColor = Color.parseColor("#f0fbfe")
    private val selectedGradientColors = intArrayOf(
        Color.parseColor("#78ddfa"), Color.parseColor("#78ddfa"), Color.parseColor("#78ddfa")
    )


    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    /**
     * This holds the previous selected state. onStateChange reads it before overwriting it, so the
     * animation starts only when a press begins from unselected.
     */
    private var selected = false
    /**
     * The alpha is kept apart from the paints because assigning a color in draw resets the paint's
     * alpha, so draw reapplies it after each color change.
     */
    private var drawableAlpha = 255

    private val animator = ValueAnimator.ofFloat(0f, 1f)

    init {
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = Color.WHITE

        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth

        animator.duration = 1000
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            // Cancelling mid-blend snaps both paints to the final selected colors instead of
            // leaving a partial blend.
            override fun onAnimationCancel(animation: Animator) {
                fillPaint.color = selectedFillColor
                strokePaint.shader = LinearGradient(rect.left, rect.top, rect.right, rect.bottom,
                    selectedGradientColors, null, Shader.TileMode.CLAMP
                )
            }

        })
        // Blends fill and stroke from the pressed colors to the selected colors
        animator.addUpdateListener {
            val fraction = it.animatedFraction
            fillPaint.color = ArgbEvaluator().evaluate(fraction, pressedFillColor, selectedFillColor) as Int
            // The gradient runs diagonally across the rect from the last draw. At fraction 0.5,
            // each stop is midway between its pressed and selected color.
            strokePaint.shader = LinearGradient(rect.left, rect.top, rect.right, rect.bottom,
                IntArray(pressedGradientColors.size) { index ->
                    ArgbEvaluator().evaluate(fraction, pressedGradientColors[index], selectedGradientColors[index]) as Int
                },
                null, Shader.TileMode.CLAMP
            )
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        if (selected) {
            rect.inset(strokeWidth/2f, strokeWidth/2f)
            // While the animator runs, the update listener sets the paints, so this only applies
            // the resting selected look.
            if (!animator.isRunning) {
                fillPaint.color = selectedFillColor
                strokePaint.shader = LinearGradient(rect.left, rect.top, rect.right, rect.bottom, selectedGradientColors,
                    null,  Shader.TileMode.CLAMP
                )
            }
            // Assigning the color above resets alpha to that color's own alpha, so the drawable's
            // alpha is reapplied.
            fillPaint.alpha = drawableAlpha
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)

        } else {
            fillPaint.color = unselectedFillColor
            rect.inset(strokeWidth/2f, strokeWidth/2f)
            strokePaint.shader = LinearGradient(rect.left, rect.top, rect.right, rect.bottom, unselectedGradientColors,
                null,  Shader.TileMode.CLAMP
            )
            fillPaint.alpha = drawableAlpha
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        invalidateSelf()
    }

    override fun onStateChange(state: IntArray): Boolean {
        val newSelected = state.contains(android.R.attr.state_selected)

        // Cancelling first ends any running blend at the selected colors before a possible
        // restart.
        if (state.contains(android.R.attr.state_pressed)) {
            animator.cancel()
            if (!selected) {
                animator.start()
            }
        }

        selected = newSelected

        return super.onStateChange(state)
    }

    override fun setAlpha(alpha: Int) {
        drawableAlpha = alpha
        fillPaint.alpha = alpha
        strokePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Returning true is what makes the framework deliver state changes to onStateChange.
     */
    override fun isStateful(): Boolean {
        return true
    }
}
