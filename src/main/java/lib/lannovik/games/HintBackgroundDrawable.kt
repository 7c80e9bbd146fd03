/*
 * Draws a translucent filled circle ringed by a horizontal gradient stroke, centred in its bounds,
 * as a hint icon background. Stroke width and the radius field scale with screen density. draw()
 * insets by half the stroke, fills the circle, then rebuilds the gradient and strokes the same
 * circle. Alpha and colour filter go to both paints together, so the fill and the ring change as
 * one.
 */
package lib.lannovik.games

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.min

class HintBackgroundDrawable(
    context: Context,
    private val backgroundColor: Int = Color.parseColor("#1A000000"),
    private val borderGradients: IntArray = intArrayOf(Color.parseColor("#80a688ff"), Color.parseColor("#53c9ff")),
    private val strokeWidth: Float = 2f * context.resources.displayMetrics.density,
) : Drawable() {
    private val cornerRadius = 15f * context.resources.displayMetrics.density

    /**
     * One paint reused across draws; only its shader is replaced each time.
     */
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@HintBackgroundDrawable.strokeWidth
        isAntiAlias = true
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = backgroundColor
        isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the ring inside
        // the bounds. At density 2 with 100×60 bounds: stroke 4, inset 2, rect 96×56, radius 28.
        val inset = strokeWidth / 2f
        val rect = RectF(inset, inset, bounds.width() - inset, bounds.height() - inset)

        // 배경 내부 채우기
        canvas.drawCircle(rect.centerX(), rect.centerY(), min(rect.width(), rect.height()) / 2f, fillPaint)

        // 외곽선 그라디언트
        val gradient = LinearGradient(
            bounds.width().toFloat(), 0f,
            0f, 0f,
            borderGradients,
            null,
            Shader.TileMode.CLAMP
        )
        // The gradient runs from the right edge (first colour) to the left edge (last colour). It
        // is rebuilt every draw so it follows the current width. CLAMP holds the end colours, and
        // null positions spread the colours evenly.
        borderPaint.shader = gradient

        // 외곽선 그리기
        canvas.drawCircle(rect.centerX(), rect.centerY(), min(rect.width(), rect.height()) / 2f, borderPaint)
    }

    /**
     * Applying alpha to both paints fades the fill and the ring together.
     */
    override fun setAlpha(alpha: Int) {
        borderPaint.alpha = alpha
        fillPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        borderPaint.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
    }

    /**
     * Pixels outside the circle are left untouched, so the drawable never reports itself as
     * opaque.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
