/*
 * Draws an icon inside a rounded box, with an optional filled background carrying a shadow, an
 * optional border at 30% alpha, and the inner drawable inset by margin plus border width. Both
 * paints are built once in init from the default colours. onStateChange then updates the fill and
 * the icon tint for the current view state and repaints, while the border keeps its default
 * colour. The intrinsic size adds the same inset to the inner drawable's own size, and getPadding
 * reports room for the shadow.
 */
package lib.lannovik.utils

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.DrawableCompat

import kotlin.math.roundToInt

/**
 * Each ColorStateList may be null. A null fillColor skips the fill, a null borderTint leaves the
 * border paint transparent, and a null imageTint leaves the inner drawable's colour unchanged.
 */
internal class SentenceTtsDrawable (
    @JvmField val innerDrawable: Drawable,
    @JvmField val imageTint: ColorStateList?,
    @JvmField val fillColor: ColorStateList?,
    @JvmField val borderTint: ColorStateList?,
    @JvmField val margin: Float,
    @JvmField val borderWidth: Float,
    @JvmField val cornerRadius: Float,
    @JvmField val shadowRadius: Float,
    @JvmField val shadowDx: Float,
    @JvmField val shadowDy: Float,
    @JvmField val shadowColor: Int
) : Drawable() {
    @JvmField val fillPaint: Paint
    @JvmField val borderPaint: Paint

    /** The form TtsDrawableExtensionsKt builds it in: colours as ints, sizes by their view names. */
    constructor(
        baseDrawable: Drawable, baseDrawableTint: Int, backgroundColor: ColorStateList?, strokeColor: Int,
        padding: Float, strokeSize: Float, cornerRadius: Float, shadowColor: Int, shadowRadius: Float,
        shadowOffsetX: Float, shadowOffsetY: Float
    ) : this(
        baseDrawable, ColorStateList.valueOf(baseDrawableTint), backgroundColor, ColorStateList.valueOf(strokeColor),
        padding, strokeSize, cornerRadius, shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor
    )

    init {
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = fillColor?.defaultColor ?: Color.TRANSPARENT
            // The shadow belongs to the fill paint, so when fillColor is null and no fill is
            // drawn, no shadow is drawn either.
            if (shadowRadius > 0f) {
                setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            }
        }

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            this.strokeWidth = borderWidth
            color = borderTint?.defaultColor?.let {
                Color.argb((255 * 0.3f).roundToInt(), Color.red(it), Color.green(it), Color.blue(it))
            } ?: Color.TRANSPARENT
        }

        imageTint?.let {
            DrawableCompat.setTint(innerDrawable, it.defaultColor)
        }
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds

        if (fillColor != null) {
            val rect = RectF(bounds)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
        }

        if (borderWidth > 0f) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole line
            // inside bounds. The radius shrinks by the same amount. For example, width 4 on 100x40
            // bounds strokes a path from 2 to 98 across and from 2 to 38 down.
            val halfWidth = borderWidth / 2
            val rect = RectF(bounds)
            rect.inset(halfWidth, halfWidth)
            canvas.drawRoundRect(rect, cornerRadius - halfWidth, cornerRadius - halfWidth, borderPaint)
        }

        val iconBounds = RectF(bounds)
        // The icon sits inside both margin and border. For example, margin 6 and border 2 on
        // bounds 0..48 give 8..40, and toInt truncates any fractional edges.
        iconBounds.inset(margin + borderWidth, margin + borderWidth)
        innerDrawable.bounds = Rect(iconBounds.left.toInt(), iconBounds.top.toInt(), iconBounds.right.toInt(), iconBounds.bottom.toInt())
        innerDrawable.draw(canvas)
    }

    override fun getIntrinsicHeight(): Int {
        val intrinsicHeight = innerDrawable.intrinsicHeight
        // A non-positive value means the inner drawable has no intrinsic size, so the base
        // Drawable value is used instead of adding the inset. For example, 24 with margin 6 and
        // border 2 gives 24 + 16 = 40.
        return if (intrinsicHeight > 0) {
            intrinsicHeight + ((margin + borderWidth) * 2).toInt()
        } else {
            super.getIntrinsicHeight()
        }
    }

    override fun getIntrinsicWidth(): Int {
        val intrinsicWidth = innerDrawable.intrinsicWidth
        return if (intrinsicWidth > 0) {
            intrinsicWidth + ((margin + borderWidth) * 2).toInt()
        } else {
            super.getIntrinsicWidth()
        }
    }

    override fun getPadding(padding: Rect): Boolean {
        // The same padding goes on all four sides: the shadow blur plus the larger offset. For
        // example, radius 4, dx 1 and dy -3 give 4 + 3 = 7.
        val extraPadding = (shadowRadius + kotlin.math.max(kotlin.math.abs(shadowDx), kotlin.math.abs(shadowDy))).toInt()
        padding.set(extraPadding, extraPadding, extraPadding, extraPadding)
        return true
    }

    override fun isStateful(): Boolean {
        return (imageTint?.isStateful == true || fillColor?.isStateful == true ||
                borderTint?.isStateful == true || innerDrawable.isStateful || super.isStateful())
    }

    override fun onStateChange(state: IntArray): Boolean {
        var changed = false

        if (innerDrawable.isStateful) {
            // setState is written first so that it always runs. With changed on the left, a true
            // value would short-circuit the call.
            changed = innerDrawable.setState(state) || changed
        }
        imageTint?.let {
            // Falls back to the default colour when no entry in the list matches the state.
            val newColor = it.getColorForState(state, it.defaultColor)
            DrawableCompat.setTint(innerDrawable, newColor)
            changed = true
        }
        fillColor?.let {
            val newColor = it.getColorForState(state, it.defaultColor)
            if (fillPaint.color != newColor) {
                fillPaint.color = newColor
                changed = true
            }
        }
        // The border ignores state. 255 * 0.3 = 76.5 rounds to an alpha of 77. init sets the
        // same 30% alpha colour on borderPaint.
        borderTint?.let {
            // Border uses the default color at 30% alpha
            val alpha = (255 * 0.3f).roundToInt()
            val r = Color.red(it.defaultColor)
            val g = Color.green(it.defaultColor)
            val b = Color.blue(it.defaultColor)
            val newColor = Color.argb(alpha, r, g, b)
            if (borderPaint.color != newColor) {
                borderPaint.color = newColor
                changed = true
            }
        }

        if (changed) {
            invalidateSelf()
        }
        return changed
    }

    override fun setAlpha(alpha: Int) {
        // Setting Paint.alpha replaces the alpha part of each paint's colour. onStateChange writes
        // the colours again when they differ.
        innerDrawable.alpha = alpha
        fillPaint.alpha = alpha
        borderPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        innerDrawable.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
        borderPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
