package lib.lannovik.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws the text over a rounded rectangle in color, padded by radius on the left and right.
 */
class RoundBackgroundSpan(
    @JvmField val color: Int,
    @JvmField val radius: Float
): ReplacementSpan() {

    // Span width measured in getSize, used when drawing the background
    @JvmField var width: Int = 0

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val savedColor = paint.color
        paint.color = color
        paint.isAntiAlias = true

        // y(baseline)를 기준으로 텍스트의 시각적 상단과 하단을 계산
        // paint.ascent()는 baseline 위로 올라가는 거리(음수)
        // paint.descent()는 baseline 아래로 내려가는 거리(양수)
        val rectTop = y + paint.ascent()
        val rectBottom = y + paint.descent()

        // The rectangle spans only ascent to descent around the baseline, so line spacing above
        // and below is not filled.
        val rect = RectF(x, rectTop, x + width, rectBottom)

        canvas.drawRoundRect(
            rect,
            1f * radius,
            1f * radius,
            paint
        )

        // The original color is restored before drawing so the text keeps the paint's own color,
        // not the background color.
        paint.color = savedColor
        if (text != null) {
            // 텍스트를 그릴 때는 y(baseline)를 그대로 사용합니다.
            canvas.drawText(text, start, end, x + radius * 1f, 1f * y, paint)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val textWidth = paint.measureText(text, start, end)

        // draw() relies on this stored width, so getSize must run first. Example: text 40.5px wide
        // with radius 8 gives 56.5, truncated to 56.
        width = (textWidth + radius * 2).toInt()
        return width
    }
}
