package lib.lannovik.games

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import lib.lannovik.R
import kotlin.math.max

/**
 * Image view drawn over a full-size rectangle filled with a radial gradient, from the styled
 * shadow color to transparent.
 */
class ShadowImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var gradient: RadialGradient? = null
    private var shadowRadius = 0f
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF = RectF()

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ShadowImageView,
            0, 0
        )

        // The finally block recycles the TypedArray even if reading the color throws.
        try {
            shadowPaint.color = a.getColor(
                R.styleable.ShadowImageView_shadowImageViewShadowColor,
                0xFF888888.toInt()
            )
        } finally {
            a.recycle()
        }
    }

    /**
     * The shadow is drawn first so the image paints over it.
     */
    override fun onDraw(canvas: Canvas) {
        // Draw the shadow background
        canvas.drawRoundRect(rectF, 0f, 0f, shadowPaint)

        // Draw the image on top of the shadow
        super.onDraw(canvas)
    }

    /**
     * The gradient depends on size, so it is rebuilt here. For 200x100, the center is (100, 50)
     * and the radius is 100, so the corners fall past the fade.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Update the bounds of the shadow rectangle
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())

        // Calculate the shadow radius, half of the larger side
        shadowRadius = max(w, h) / 2f

        // Initialize the gradient for the shadow
        gradient = RadialGradient(
            rectF.centerX(),
            rectF.centerY(),
            shadowRadius,
            shadowPaint.color,
            Color.TRANSPARENT, // Make the shadow fade out as it moves away from the center
            Shader.TileMode.CLAMP
        )

        // Apply the gradient to the paint
        shadowPaint.shader = gradient
    }
}
