/*
 * Draws a ring-shaped progress indicator: a full background circle, two arcs starting at the top,
 * a horizontal divider through the center, and two strings stacked above and below that divider.
 * Colors, stroke width and text size are read from XML attributes once in init and stored in the
 * Paint fields. onDraw reads the public properties on every frame, and each property setter calls
 * invalidate so that a change leads to a redraw. The second arc is drawn after the first and from
 * the same start angle, so wherever both cover the same angles the second paints over the first.
 */
package lib.lannovik.delivery.review

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import lib.lannovik.R

/**
 * 원형 퍼센트 구현 View
 */

class PercentCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // region Public property
    var percent = 0F
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Copied into progressCirclePaint at the start of each onDraw, so it overrides the attribute
     * color set in init; its default of 0 is fully transparent.
     */
    var progressColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var secondPercent = 0F
        set(value) {
            field = value
            invalidate()
        }
    var secondProgressColor: Int = 0
        set(value) {
            // Applied to secondProgressCirclePaint in onDraw, so while it stays 0 the second arc
            // draws transparent even though init gave that paint progressColor.
            field = value
            invalidate()
        }
    var textPair: Pair<String, String> = Pair("", "")
        set(value) {
            // first is drawn above the divider in the progress color; second is drawn below it in
            // baseTextColor.
            field = value
            invalidate()
        }
    /**
     * These Paint fields are configured in init; assigning a new Paint afterwards loses those
     * settings unless the caller sets them again.
     */
    var bgCirclePaint: Paint = Paint()
    var progressCirclePaint: Paint = Paint()
    var secondProgressCirclePaint: Paint = Paint()
    var dividerPaint: Paint = Paint()

    var txtPaint: Paint = Paint()

    var baseTextColor = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Shared by both text draws in onDraw as the output of getTextPath.
     */
    var path = Path()
    /**
     * 270 degrees is twelve o'clock in Canvas angles, which run clockwise from three o'clock.
     */
    private val startAngle = 270F
    /**
     * Extra gap between each end of the divider and the inner edge of the ring.
     */
    private val dividerInset = 10F
    var r: Rect = Rect()
    // endregion

    // region Override
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 백그라운드 기본 원형 프로그래스 뷰 (흰색)
        val rect = RectF(
            0.0F + bgCirclePaint.strokeWidth,
            0.0F + bgCirclePaint.strokeWidth,
            (this.width * 1.0F - bgCirclePaint.strokeWidth),
            (this.height * 1.0F - bgCirclePaint.strokeWidth)
        )
        // The oval is inset by the full stroke width, and a stroke is centered on its path, so
        // half a stroke stays as margin; e.g. width 200 and stroke 20 give an oval from 20 to 180.
        canvas.drawArc(rect, 0F, 360F, false, bgCirclePaint)

        progressCirclePaint.color = progressColor
        secondProgressCirclePaint.color = secondProgressColor

        // 첫 번째 프로그레스 바
        val finalPercentAngle = ((360 * percent) / 100F)

        // percent is on a 0 to 100 scale, e.g. 25 gives 90 degrees; at exactly 0 a 5-degree stub
        // is drawn so the start point stays visible.
        if (finalPercentAngle == 0F) {
            // 각도가 0이라면
            canvas.drawArc(rect, startAngle, 5.0F, false, progressCirclePaint)
        } else {
            canvas.drawArc(rect, startAngle, finalPercentAngle, false, progressCirclePaint)
        }

        // 두번 째 프로그레스 바
        val finalSecondPercentAngle = ((360 * secondPercent) / 100F)

        // With secondPercent at 0, a 5-degree stub of the second color is drawn only when the
        // first arc is full at 100; otherwise the sweep is 0.
        if (finalSecondPercentAngle == 0F) {
            if (percent == 100F) {
                canvas.drawArc(
                    rect,
                    startAngle,
                    5.0F,
                    false,
                    secondProgressCirclePaint
                )
            } else {
                canvas.drawArc(rect, startAngle, 0.0F, false, secondProgressCirclePaint)
            }
        } else {
            canvas.drawArc(rect, startAngle, finalSecondPercentAngle, false, secondProgressCirclePaint)
        }

        // 구분선 그리기기
        canvas.drawLine(
            (rect.left + bgCirclePaint.strokeWidth + dividerInset),
            height / 2.0F,
            (rect.right - bgCirclePaint.strokeWidth - dividerInset),
            height / 2.0F,
            dividerPaint
        )

        // 중앙 숫자 그리기
        val textBounds = Rect()
        canvas.getClipBounds(textBounds)

        txtPaint.getTextBounds(textPair.first, 0, textPair.first.length, textBounds)
        val healthWidth = textBounds.width()
        // Centers the first string by half its measured width; its baseline sits 10 px above the
        // horizontal center line.
        val healthTxtX: Float = width / 2.0F - healthWidth / 2.0F
        val txtEndY: Float = (height / 2.0F)

        // 상단 퍼센트 text 출력 (프로그레스 색)
        txtPaint.color = progressCirclePaint.color
        txtPaint.getTextPath(textPair.first, 0, textPair.first.length, healthTxtX, txtEndY - 10.0F, path)
        canvas.drawPath(path, txtPaint)

        val bounds = Rect()
        txtPaint.getTextBounds(textPair.second, 0, textPair.second.length, bounds)
        val maxHealthWidth = bounds.width()
        val maxHealthTxtX: Float = width / 2.0F - maxHealthWidth / 2.0F
        // The second baseline is the center plus the string's own height plus 10, so the glyphs
        // fall below the divider; e.g. height 200 and text height 30 give 140.
        val maxHealthTxtEndY: Float = (height / 2.0F) + (bounds.height())

        // 하단 퍼센트 text 출력 (기본 검은색)
        txtPaint.color = baseTextColor
        txtPaint.getTextPath(textPair.second, 0, textPair.second.length, maxHealthTxtX, maxHealthTxtEndY + 10.0F, path)
        canvas.drawPath(path, txtPaint)
    }

    /**
     * getDefaultSize takes the parent's size under AT_MOST or EXACTLY and the suggested minimum
     * only under UNSPECIFIED; no aspect ratio is enforced, so a non-square size draws an oval.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val measuredHeight = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)

        setMeasuredDimension(measuredWidth, measuredHeight)
    }
    // endregion

    // region Public method
    fun setCirclePercent(percent: Float) {
        // Same as assigning percent, whose setter already calls invalidate.
        this.percent = percent
        invalidate()
    }
    // endregion

    init {
        val defaultBaseTextColor = Color.BLACK
        val defaultProgressBackgroundColor = Color.WHITE
        val defaultProgressColor = Color.WHITE
        val defaultCircleWidth = 40
        val styleAttr = R.styleable.PercentCircleView
        // Attributes are resolved with the given defStyleAttr and no default style resource; the
        // array is recycled at the end of init.
        val attributeArray = context.obtainStyledAttributes(attrs, styleAttr, defStyleAttr, 0)
        val circleWidth = attributeArray.getResourceId(
            R.styleable.PercentCircleView_circleWidth,
            -1
        )
        // Sizes are read as resource ids, so only a dimension reference is used; an inline literal
        // yields no id and falls back, here to 5 px.
        val circleStrokeWidth = if (circleWidth == -1) 5.0F else attributeArray.resources.getDimension(circleWidth)

        val progressColor = attributeArray.getColor(R.styleable.PercentCircleView_progressColor, defaultProgressColor)
        val progressBackgroundColor = attributeArray.getColor(R.styleable.PercentCircleView_progressBackgroundColor, defaultProgressBackgroundColor)
        val textSize =
            attributeArray.getResourceId(R.styleable.PercentCircleView_itemTextSize, -1)
        // The text size falls back to defaultCircleWidth, 40 px, under the same rule.
        val itemTextSize: Float = if (textSize == -1) defaultCircleWidth * 1.0F else attributeArray.resources.getDimension(textSize)
        val textColor = attributeArray.getResourceId(R.styleable.PercentCircleView_percentTextColor, -1)
        // Sets the default first, so the color read from attributes below is kept.
        initView()
        // An inline color literal also yields -1 here and falls back to black.
        baseTextColor = if (textColor != -1) attributeArray.resources.getColor(textColor, null) else defaultBaseTextColor

        // backgound 프로그래스 지정 ( 기본 흰색 )
        bgCirclePaint.style = Paint.Style.STROKE
        bgCirclePaint.color = progressBackgroundColor
        bgCirclePaint.strokeWidth = circleStrokeWidth
        bgCirclePaint.flags = Paint.ANTI_ALIAS_FLAG

        // 프로그래스 그래프 우선 정의 ( 렌더링은 draw에서 )
        progressCirclePaint.style = Paint.Style.STROKE
        progressCirclePaint.color = progressColor
        progressCirclePaint.strokeWidth = circleStrokeWidth
        progressCirclePaint.flags = Paint.ANTI_ALIAS_FLAG

        // 2번째 프로그래스 그래프
        secondProgressCirclePaint.style = Paint.Style.STROKE
        // Starts with progressColor; onDraw replaces it with secondProgressColor on every frame.
        secondProgressCirclePaint.color = progressColor
        secondProgressCirclePaint.strokeWidth = circleStrokeWidth
        secondProgressCirclePaint.flags = Paint.ANTI_ALIAS_FLAG

        // 구분선 프로그래스
        dividerPaint.style = Paint.Style.STROKE
        // The divider shares the ring's background color.
        dividerPaint.color = progressBackgroundColor
        dividerPaint.strokeWidth = 3F

        // 중앙 숫자 페인트트
        txtPaint.textSize = itemTextSize

        attributeArray.recycle()
    }
}

/**
 * Assigns through the setter, so this also requests a redraw.
 */
private fun PercentCircleView.initView() {
    baseTextColor = Color.BLACK
}
