package lib.lannovik.games

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import lib.lannovik.R
import kotlin.math.roundToInt

/**
 * Solid 스타일 아이콘 버튼 배경 생성을 위한 유틸리티 클래스
 */
object SolidIconButtonBackground {

    /**
     * Solid 스타일 아이콘 버튼 배경 생성
     * @param context Context
     * @param iconDrawable 표시할 아이콘
     * @param bottomSideColor 하단 그림자 색상
     * @param topSurfaceColor 상단 버튼 색상
     * @param topBorderColor 테두리 색상
     * @return LayerDrawable - 입체적인 버튼 효과
     */
    fun createIconButtonBackground(
        context: Context,
        iconDrawable: Drawable?,
        bottomSideColor: Int,
        topSurfaceColor: Int,
        topBorderColor: Int
    ): Drawable {
        // 하단 그림자 레이어
        val bottomDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(bottomSideColor)
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics
            )
        }

        // 상단 버튼 레이어 (테두리 포함)
        val topDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(topSurfaceColor)
            // The stroke width is rounded to whole pixels; at density 2.625, 3.5dp is 9.19px and
            // becomes 9px.
            setStroke(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 3.5f, context.resources.displayMetrics
                ).roundToInt(),
                topBorderColor
            )
            // The raised surface uses 18.25dp, while the pressed surface uses 20dp, so the corner
            // shape differs slightly between the two states.
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 18.25f, context.resources.displayMetrics
            )
        }

        // 레이어 구성
        val layers = mutableListOf<Drawable>()
        layers.add(bottomDrawable)
        // Insetting only the bottom by 5dp leaves a 5dp strip of bottomSideColor under the top
        // surface; at density 3 that is 15px. The pressed variants shift the surface by the same
        // 5dp, so change both together.
        layers.add(
            InsetDrawable(
                topDrawable, 0, 0, 0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics
                ).roundToInt()
            )
        )

        // 아이콘이 있으면 추가
        if (iconDrawable != null) {
            // The icon must be the third layer, because the gravity and size calls below address
            // it by index 2.
            layers.add(iconDrawable)
        }

        val layerDrawable = LayerDrawable(layers.toTypedArray())

        // 아이콘 중앙 배치 설정
        if (iconDrawable != null) {
            // Index 2 is the icon only when one was added, so these calls share the null check
            // above. setLayerGravity and setLayerSize need API 23.
            layerDrawable.setLayerGravity(2, Gravity.CENTER)
            // Forces the icon to a 24dp square whatever its intrinsic size. toInt truncates, so at
            // density 2.625 this is 63px.
            layerDrawable.setLayerSize(
                2,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics
                ).toInt()
            )
        }

        return layerDrawable
    }

    /**
     * Solid 스타일 텍스트가 있는 아이콘 버튼 배경 생성
     * @param context Context
     * @param iconDrawable 시작 아이콘 (선택사항)
     * @param endIconDrawable 끝 아이콘 (선택사항)
     * @param bottomSideColor 하단 그림자 색상
     * @param topSurfaceColor 상단 버튼 색상
     * @param topBorderColor 테두리 색상
     * @param iconPadding 아이콘 여백 (dp)
     * @param text 버튼 텍스트
     * @param typefaceName 폰트 이름 (사용되지 않음)
     * @param typefaceStyle 텍스트 스타일
     * @param letterSpacing 글자 간격
     * @param textSize 텍스트 크기 (sp)
     * @param textColor 텍스트 색상
     * @return LayerDrawable - 입체적인 텍스트 버튼 효과
     */
    fun createTextButtonBackground(
        context: Context,
        iconDrawable: Drawable?,
        endIconDrawable: Drawable?,
        bottomSideColor: Int,
        topSurfaceColor: Int,
        topBorderColor: Int,
        iconPadding: Float,
        text: String,
        @Suppress("UNUSED_PARAMETER") typefaceName: String,
        typefaceStyle: Int,
        letterSpacing: Double,
        textSize: Float,
        textColor: Int
    ): Drawable {
        // Layer order is side, surface, content; the gravity call at the end targets index 2, the
        // content layer.
        return LayerDrawable(arrayOf(
            // 하단 그림자 레이어
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(bottomSideColor)
                cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics
                )
            },
            // 상단 버튼 레이어 (테두리 포함)
            InsetDrawable(
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(topSurfaceColor)
                    setStroke(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 3.5f, context.resources.displayMetrics
                        ).roundToInt(),
                        topBorderColor
                    )
                    cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 18.25f, context.resources.displayMetrics
                    )
                },
                0, 0, 0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics
                ).roundToInt()
            ),
            // 아이콘 및 텍스트 컨텐츠 레이어
            IconTextDrawable(
                iconDrawable, endIconDrawable,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconPadding, context.resources.displayMetrics),
                text,
                ResourcesCompat.getFont(context, R.font.roboto_medium) ?: Typeface.DEFAULT,
                typefaceStyle,
                letterSpacing.toFloat(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.resources.displayMetrics),
                textColor
            )
        )).also { layerDrawable ->
            layerDrawable.setLayerGravity(2, Gravity.CENTER)
        }
    }

    /**
     * 터치 효과가 있는 상단 아이콘 버튼 배경 생성
     * @param context Context
     * @param iconDrawable 표시할 아이콘
     * @param topSurfaceColor 버튼 색상
     * @param topBorderColor 테두리 색상
     * @return LayerDrawable - 터치 시 평면적인 효과
     */
    fun createTopIconBackground(
        context: Context,
        iconDrawable: Drawable?,
        topSurfaceColor: Int,
        topBorderColor: Int
    ): Drawable {
        // The pressed state has no side layer, and its surface uses the 20dp radius of the side
        // layer it replaces.
        val topDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(topSurfaceColor)
            setStroke(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 3.5f, context.resources.displayMetrics
                ).roundToInt(),
                topBorderColor
            )
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics
            )
        }

        val layers = mutableListOf<Drawable>()
        // The 5dp inset moves from the bottom to the top here, so the surface is pushed down into
        // the strip the side layer used to fill and appears to sink by 5dp when pressed.
        layers.add(
            InsetDrawable(
                topDrawable, 0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics
                ).roundToInt(),
                0, 0
            )
        )

        // 아이콘이 있으면 추가
        if (iconDrawable != null) {
            layers.add(iconDrawable)
        }

        val layerDrawable = LayerDrawable(layers.toTypedArray())

        // 아이콘 중앙 배치 설정
        if (iconDrawable != null) {
            // Without the side layer the icon sits at index 1, not 2.
            layerDrawable.setLayerGravity(1, Gravity.CENTER)
            layerDrawable.setLayerSize(
                1,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics
                ).toInt()
            )
        }

        return layerDrawable
    }

    /**
     * 터치 효과가 있는 상단 텍스트 버튼 배경 생성
     * @param context Context
     * @param iconDrawable 시작 아이콘 (선택사항)
     * @param endIconDrawable 끝 아이콘 (선택사항)
     * @param topSurfaceColor 버튼 색상
     * @param topBorderColor 테두리 색상
     * @param iconPadding 아이콘 여백 (dp)
     * @param text 버튼 텍스트
     * @param typefaceName 폰트 이름 (사용되지 않음)
     * @param typefaceStyle 텍스트 스타일
     * @param letterSpacing 글자 간격
     * @param textSize 텍스트 크기 (sp)
     * @param textColor 텍스트 색상
     * @return LayerDrawable - 터치 시 평면적인 텍스트 버튼 효과
     */
    fun createTopTextBackground(
        context: Context,
        iconDrawable: Drawable?,
        endIconDrawable: Drawable?,
        topSurfaceColor: Int,
        topBorderColor: Int,
        iconPadding: Float,
        text: String,
        @Suppress("UNUSED_PARAMETER") typefaceName: String,
        typefaceStyle: Int,
        letterSpacing: Double,
        textSize: Float,
        textColor: Int
    ): Drawable {
        // There are only two layers here, so the gravity call targets index 1 for the content
        // layer.
        return LayerDrawable(arrayOf(
            // 상단 버튼 레이어 (Y축 오프셋 적용)
            InsetDrawable(
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(topSurfaceColor)
                    setStroke(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 3.5f, context.resources.displayMetrics
                        ).roundToInt(),
                        topBorderColor
                    )
                    cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics
                    )
                },
                0,
                (context.resources.displayMetrics.density * 5).roundToInt(),
                0, 0
            ),
            // 아이콘 및 텍스트 컨텐츠 레이어
            IconTextDrawable(
                iconDrawable, endIconDrawable,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconPadding, context.resources.displayMetrics),
                text,
                ResourcesCompat.getFont(context, R.font.roboto_medium) ?: Typeface.DEFAULT,
                typefaceStyle,
                letterSpacing.toFloat(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.resources.displayMetrics),
                textColor
            )
        )).also { layerDrawable ->
            layerDrawable.setLayerGravity(1, Gravity.CENTER)
        }
    }

    /**
     * 터치 상태를 고려한 완전한 상태 리스트 Drawable 생성
     * @param context Context
     * @param iconDrawable 표시할 아이콘
     * @param bottomSideColor 하단 그림자 색상 (normal 상태)
     * @param topSurfaceColor 버튼 색상
     * @param topBorderColor 테두리 색상
     * @return StateListDrawable - pressed/normal 상태별 다른 효과
     */
    fun createIconButtonStateList(
        context: Context,
        iconDrawable: Drawable?,
        bottomSideColor: Int,
        topSurfaceColor: Int,
        topBorderColor: Int
    ): Drawable {
        // StateListDrawable uses the first entry whose state set matches, and the empty set
        // matches every state, so the pressed entry must be added first or it would never show.
        return StateListDrawable().apply {
            // 터치 상태 (상단 버튼 효과)
            addState(
                intArrayOf(android.R.attr.state_pressed),
                createTopIconBackground(context, iconDrawable, topSurfaceColor, topBorderColor)
            )
            // 일반 상태 (입체적 효과)
            addState(
                intArrayOf(),
                createIconButtonBackground(context, iconDrawable, bottomSideColor, topSurfaceColor, topBorderColor)
            )
        }
    }

    /**
     * 텍스트가 있는 버튼의 완전한 상태 리스트 Drawable 생성
     * @param context Context
     * @param iconDrawable 시작 아이콘 (선택사항)
     * @param endIconDrawable 끝 아이콘 (선택사항)
     * @param bottomSideColor 하단 그림자 색상 (normal 상태)
     * @param topSurfaceColor 버튼 색상
     * @param topBorderColor 테두리 색상
     * @param iconPadding 아이콘 여백 (dp)
     * @param text 버튼 텍스트
     * @param typefaceName 폰트 이름
     * @param typefaceStyle 텍스트 스타일
     * @param letterSpacing 글자 간격
     * @param textSize 텍스트 크기 (sp)
     * @param textColor 텍스트 색상
     * @return StateListDrawable - pressed/normal 상태별 다른 효과
     */
    fun createTextButtonStateList(
        context: Context,
        iconDrawable: Drawable?,
        endIconDrawable: Drawable?,
        bottomSideColor: Int,
        topSurfaceColor: Int,
        topBorderColor: Int,
        iconPadding: Float,
        text: String,
        typefaceName: String,
        typefaceStyle: Int,
        letterSpacing: Double,
        textSize: Float,
        textColor: Int
    ): Drawable {
        // The same ordering rule applies: pressed first, then the catch-all normal state. Both
        // states receive the same icon instances.
        return StateListDrawable().apply {
            // 터치 상태
            addState(
                intArrayOf(android.R.attr.state_pressed),
                createTopTextBackground(context, iconDrawable, endIconDrawable, topSurfaceColor, topBorderColor, iconPadding,
                    text, typefaceName, typefaceStyle, letterSpacing, textSize, textColor)
            )
            // 일반 상태
            addState(
                intArrayOf(),
                createTextButtonBackground(context, iconDrawable, endIconDrawable, bottomSideColor, topSurfaceColor, topBorderColor,
                    iconPadding, text, typefaceName, typefaceStyle, letterSpacing, textSize, textColor)
            )
        }
    }
}
