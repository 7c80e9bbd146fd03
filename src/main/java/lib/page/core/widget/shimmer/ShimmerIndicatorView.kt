/*
 * Fills its whole bounds with a white paint whose shader applyShimmer swaps. The caller passes in
 * the gradient and the matrix it animates, and each call redraws the bar.
 */
package lib.page.core.widget.shimmer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Tab indicator bar that shares its ShimmerTextView's moving gradient while the tab is selected. */
class ShimmerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun applyShimmer(gradient: LinearGradient, matrix: Matrix, enabled: Boolean, selected: Boolean) {
        if (enabled && selected) {
            // Sets the matrix on the shared gradient object itself, so it also moves the gradient
            // for any other paint using it.
            gradient.setLocalMatrix(matrix)
            paint.shader = gradient
        } else {
            paint.shader = null
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
