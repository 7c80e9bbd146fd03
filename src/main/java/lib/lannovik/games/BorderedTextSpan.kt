package lib.lannovik.games

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

import kotlin.math.roundToInt

// 테두리를 그리는 커스텀 ReplacementSpan 클래스
class BorderedTextSpan(private val borderColor: Int, private val borderWidth: Float) : ReplacementSpan() {
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (text == null || text.isEmpty()) {
            return
        }

        // 1. 테두리를 그리기 위한 Paint 객체 설정
        val borderPaint = Paint(paint)
        // The copy keeps the text size and typeface, so the stroke traces the same glyphs. It is
        // drawn before the fill, which covers its inner half.
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
        borderPaint.color = borderColor
        borderPaint.isAntiAlias = true // 안티앨리어싱 설정

        // 2. 테두리 텍스트 그리기 (원본 텍스트 아래로)
        // y 좌표는 baseline입니다.
        canvas.drawText(text, start, end, x, y.toFloat(), borderPaint)

        // 3. 원본 텍스트 그리기 (테두리 위로)
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (text == null) {
            return 0
        }

        // 텍스트의 실제 너비를 측정합니다.
        val measuredTextWidth = paint.measureText(text, start, end)

        // FontMetricsInt 설정 (줄 간격 등 텍스트의 기본적인 수직 metrics)
        if (fm != null) {
            // Copying the paint's own metrics keeps the line height the same as plain text.
            val originalFm = paint.fontMetricsInt // 원본 paint의 fontMetricsInt를 가져옵니다.
            fm.ascent = originalFm.ascent
            fm.descent = originalFm.descent
            fm.top = originalFm.top
            fm.bottom = originalFm.bottom
        }

        // The width leaves out borderWidth, so the outer half of the stroke can reach past
        // neighbouring characters.
        return (measuredTextWidth.roundToInt())
    }
}
