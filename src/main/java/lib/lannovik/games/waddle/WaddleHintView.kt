/*
 * Draws a hint icon through AppCompatImageView and adds a filled circle with centred white text
 * when badge text is set. Each setter stores its value and calls invalidate, so the next onDraw
 * shows it. The type is only stored and does not change the drawing.
 */
package lib.lannovik.games.waddle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A Waddle hint icon (eraser or bulb) with a round count badge in its top-right corner, drawn the
 * way CommonMistakesHintView draws its badge.
 */
class WaddleHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

    enum class Type { Eraser, Bulb }

    var type: Type = Type.Eraser
        private set
    private var badgeText = ""
    private var badgeColor = Color.RED
    /**
     * Nine density-independent pixels in pixels, such as 18 at density 2.
     */
    private val badgeRadius = 9 * resources.displayMetrics.density
    /**
     * Twelve scaled pixels, so the badge text follows the user's font scale.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 12 * resources.displayMetrics.scaledDensity }

    fun setType(type: Type) {
        this.type = type
        invalidate()
    }

    fun setBadgeText(text: String) {
        badgeText = text
        invalidate()
    }

    fun setBadgeColor(color: Int) {
        badgeColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Empty text draws no badge.
        if (badgeText.isEmpty()) return
        // The circle touches the top and right edges: width 100 and radius 18 put its centre at
        // (82, 18).
        val cx = width - badgeRadius
        paint.color = badgeColor
        canvas.drawCircle(cx, badgeRadius, badgeRadius, paint)
        paint.color = Color.WHITE
        paint.textAlign = Paint.Align.CENTER
        // Shifts the baseline by half the text's ascent plus descent, centring the text vertically
        // in the circle.
        canvas.drawText(badgeText, cx, badgeRadius - (paint.descent() + paint.ascent()) / 2, paint)
    }
}
