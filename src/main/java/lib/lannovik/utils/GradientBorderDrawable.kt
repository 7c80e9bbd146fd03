package lib.lannovik.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import lib.lannovik.ThemeManager

/**
 * The border of the AI-explanation box on the learning cards: a rounded outline running from the
 * theme colour to a light blue, over a clear inside.
 */
class GradientBorderDrawable(context: Context) : Drawable() {
    private val density = context.resources.displayMetrics.density
    private val stroke = 1.5f * density
    private val radius = 12f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
    }
    private val rect = RectF()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        rect.set(bounds)
        rect.inset(stroke / 2, stroke / 2)
        paint.shader = LinearGradient(rect.left, rect.top, rect.right, rect.bottom,
            ThemeManager.colorFromModel(), 0xFF7FD8FF.toInt(), Shader.TileMode.CLAMP)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
