/*
 * Fills a background, square or rounded, behind the part of each text line that this span covers,
 * with its height fitted to the measured glyphs rather than the full line. For each line,
 * drawBackground clips the span to that line, drops trailing whitespace, and measures the glyph
 * bounds and horizontal offset with the line's paint. It mirrors the offset on right-to-left lines
 * and then restores the shared paint's color.
 */
package lib.page.core.util.spannable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Spanned
import android.text.TextDirectionHeuristics
import android.text.style.LineBackgroundSpan
import android.text.style.UpdateAppearance
import android.util.TypedValue

import lib.page.core.BaseApplication2

class ExactTextHeightBgSpan(
    private val bgColor: Int,
    private val cornerRadius: Float = 0f,
    private val extraHeightDp: Float = 2.5f,
    private val context: Context = BaseApplication2.getAppContext()
) : LineBackgroundSpan, UpdateAppearance {

    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int,
        baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        val spanned = text as? Spanned ?: return
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)
        // An index of -1 means the span is not attached to this text, so nothing is drawn.
        if (spanStart == -1 || spanEnd == -1) return

        val drawStart = maxOf(start, spanStart)
        var drawEnd = minOf(end, spanEnd)
        // Trailing whitespace gets no background.
        while (drawEnd > drawStart && text[drawEnd - 1].isWhitespace()) drawEnd--

        if (drawStart >= drawEnd) return

        val originalColor = paint.color
        paint.color = bgColor

        val textBounds = Rect()
        val sub = text.subSequence(drawStart, drawEnd).toString()
        paint.getTextBounds(sub, 0, sub.length, textBounds)
        // At density 2, the default 2.5dp becomes 5px, which is split as 2.5px above and 2.5px
        // below the glyph bounds.
        val extraPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, extraHeightDp, context.resources.displayMetrics
        )
        // textBounds.top is negative for glyphs above the baseline, so adding it moves upward.
        val top = baseline + textBounds.top - extraPx / 2
        val bottom = baseline + textBounds.bottom + extraPx / 2

        val startX = paint.measureText(text, start, drawStart)
        val textWidth = paint.measureText(text, drawStart, drawEnd)
        val isRtl =
            TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(text, start, end - start)

        val leftBg: Float
        val rightBg: Float
        if (isRtl) {
            rightBg = right - startX
            leftBg = rightBg - textWidth
        } else {
            leftBg = left + startX
            rightBg = leftBg + textWidth
        }

        if (cornerRadius > 0f) {
            val rect = RectF(leftBg, top, rightBg, bottom)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        } else {
            canvas.drawRect(leftBg, top, rightBg, bottom, paint)
        }

        // Restoring the color keeps later text drawn with this shared paint in its own color.
        paint.color = originalColor
    }
}
