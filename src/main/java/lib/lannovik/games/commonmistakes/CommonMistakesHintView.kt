/*
 * Draws a hint tile in three layers: a background drawable filling the view, an optional image
 * inset by a margin, and a filled circle badge with centered text pinned to the top-right corner.
 * Defaults set in the field initializers are overridden once by XML attributes in init. Public
 * setters call invalidate so a change redraws, and each onDraw rebuilds the background drawable
 * and Paint from the current fields.
 */
package lib.lannovik.games.commonmistakes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.toColorInt
import lib.lannovik.R
import lib.lannovik.games.HintBackgroundDrawable

/**
 *  CommonMistakesHintView는 사용자에게 커스텀 배경, 아이콘, 뱃지를 보여주는 힌트 UI 컴포넌트다.
 */
class CommonMistakesHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    /**
     * Fill color handed to the background drawable; it is private, so only the XML attribute can
     * replace this default.
     */
    private var backgroundColor: Int = Color.parseColor("#006590") // 배경 색상

    // 커스텀 이미지
    var imageDrawable: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Inset in pixels applied on every side of the image; e.g. at density 2.0 the default is 16
     * px.
     */
    private var imageMargin: Int = 8.dpToPx(context) // 기본 마진

    // 뱃지 텍스트
    var badgeText: String = "1"
        set(value) {
            field = value
            invalidate()
        }

    // 뱃지 배경 색상
    var badgeColor: Int = Color.RED
        set(value) {
            field = value
            invalidate()
        }

    private var badgeTextColor: Int = Color.WHITE // 기본 뱃지 텍스트 색상

    // 뱃지 반지름
    var badgeRadius: Float = 9.dpToPx(context).toFloat()
        set(value) {
            field = value
            invalidate()
        }

    // 뱃지 텍스트 크기
    var badgeTextSize: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)
        set(value) {
            field = value
            invalidate()
        }

    // 배경 외곽선 두께
    var backgroundStrokeWidth = 2 * context.resources.displayMetrics.density // 보더 두께
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Runs after the property initializers above, so each current value serves as the fallback
     * when its attribute is absent.
     */
    init {
        // XML 속성 읽기
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CommonMistakesHintView, 0, 0
        )
        try {
            backgroundColor = typedArray.getColor(
                R.styleable.CommonMistakesHintView_commonMistakesHintBackgroundColor, backgroundColor
            )
            imageDrawable = typedArray.getDrawable(R.styleable.CommonMistakesHintView_commonMistakesHintImage)
            imageMargin = typedArray.getDimensionPixelSize(
                R.styleable.CommonMistakesHintView_commonMistakesHintImageMargin, imageMargin
            )
            // getString returns null for an absent attribute, and the default text is then kept.
            badgeText = typedArray.getString(R.styleable.CommonMistakesHintView_commonMistakesHintBadgeText)
                ?: badgeText
            badgeColor = typedArray.getColor(
                R.styleable.CommonMistakesHintView_commonMistakesHintBadgeColor, badgeColor
            )
            badgeTextColor = typedArray.getColor(
                R.styleable.CommonMistakesHintView_commonMistakesHintBadgeTextColor, badgeTextColor
            )
            badgeRadius = typedArray.getDimension(
                R.styleable.CommonMistakesHintView_commonMistakesHintBadgeRadius, badgeRadius
            )
            badgeTextSize = typedArray.getDimension(
                R.styleable.CommonMistakesHintView_commonMistakesHintBadgeTextSize, badgeTextSize
            )
            backgroundStrokeWidth = typedArray.getDimension(
                R.styleable.CommonMistakesHintView_commonMistakesHintBackgroundStrokeWidth, backgroundStrokeWidth
            )
        } finally {
            typedArray.recycle()
        }
    }


    // Dp -> Px 변환 함수
    private fun Int.dpToPx(context: Context): Int {
        // toInt truncates, e.g. 9 dp at density 2.625 gives 23.625 and becomes 23.
        return (this * context.resources.displayMetrics.density).toInt()
    }

    // View를 화면에 그릴 때 호출됩니다.
    override fun onDraw(canvas: Canvas) {

        // 배경 그리기
        val hintBackground = HintBackgroundDrawable(
            context = context,
            backgroundColor = backgroundColor,
            borderGradients = intArrayOf("#5900ff".toColorInt(), "#d889ff".toColorInt()),
            strokeWidth = backgroundStrokeWidth
        )
        hintBackground.setBounds(0, 0, width, height)
        hintBackground.draw(canvas)

        // 중앙에 그림 배경
        imageDrawable?.let { drawable ->
            val imageWidth = width - imageMargin * 2
            val imageHeight = height - imageMargin * 2
            drawable.setBounds(
                (width - imageWidth) / 2,
                (height - imageHeight) / 2,
                (width + imageWidth) / 2,
                (height + imageHeight) / 2
            )
            drawable.draw(canvas)
        }

        // 뱃지 텍스트
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = badgeTextSize
        }
        // 1. 원 중심 좌표
        val circleCenterX = width.toFloat() - badgeRadius
        val circleCenterY = badgeRadius

        // 2. 뱃지 배경 원 그리기
        textPaint.color = badgeColor // 벳지 배경 색
        canvas.drawCircle(
            circleCenterX,
            circleCenterY,
            badgeRadius,
            textPaint
        )

        // 3. 텍스트 설정 및 그리기
        textPaint.color = badgeTextColor // 벳지 글자 색
        textPaint.textAlign = Paint.Align.CENTER
        // ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline to center the glyphs on the circle; e.g. ascent -28 and descent 7 put it 10.5
        // px below the center.
        val textY = circleCenterY - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(
            badgeText,
            circleCenterX,
            textY,
            textPaint
        )
    }

}
