/*
 * Paints the text through a horizontal gradient that sweeps across it while shimmer is enabled,
 * and in the plain text color otherwise. Property setters, tab selection and size changes all lead
 * to updateShimmerState, which rebuilds the gradient from the current width and restarts a
 * ValueAnimator. Each animation frame shifts the gradient's local matrix and redraws. onDraw
 * passes the same gradient and matrix to an attached indicator so it can follow the sweep.
 * Detaching from the window cancels the animator.
 */
package lib.page.core.widget.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import lib.page.core.R

/**
 * 탭 텍스트용 텍스트 뷰 (시머 + 선택 상태).
 * - 시머 사용: LinearGradient 로컬 매트릭스를 이동시키고 paint.shader 로 그립니다.
 * - 시머 미사용: 셰이더 없이 기본 텍스트 색만
 */
class ShimmerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var translateX = 0f
    /**
     * Set by buildShader to width times shimmerWidthRatio; it stays 0 until the first build.
     */
    private var gradientWidth = 0f
    /**
     * The same matrix instance is handed to the indicator in onDraw, so both follow one
     * translation.
     */
    private val gradientMatrix = Matrix()
    private var linearGradient: LinearGradient? = null
    private var shimmerAnimator: ValueAnimator? = null

    private var indicator: ShimmerIndicatorView? = null

    // XML 속성 → 뷰 인스턴스 기본값 (테마 기본값으로 오버라이드 가능)
    var shimmerBaseColor: Int = Color.WHITE
        set(value) {
            field = value
            // Before layout the width is 0, so the rebuild waits until onSizeChanged calls
            // updateShimmerState.
            if (width > 0 && isShimmerEnabled) buildShader()
        }
    var shimmerHighlightColor: Int = Color.parseColor("#C68EFF")
        set(value) {
            field = value
            if (width > 0 && isShimmerEnabled) buildShader()
        }

    /** 텍스트 너비 대비 그라디언트 너비 비율 — 그라디언트 너비는 텍스트 너비 × 이 값입니다. */
    var shimmerWidthRatio: Float = 1.5f
        set(value) {
            field = value
            if (width > 0 && isShimmerEnabled) buildShader()
        }

    /** 그라디언트 중 하이라이트 색 구간이 차지하는 비율 (0~1). */
    var brightWidthRatio: Float = 0.3f
        set(value) {
            // Clamped here and again in buildShader, so the gradient stop positions stay within
            // 0..1.
            field = value.coerceIn(0f, 1f)
            if (width > 0 && isShimmerEnabled) buildShader()
        }

    /** 시머가 뷰 너비를 지나는 기준 시간(초). */
    var visiblePassSeconds: Float = 2.0f

    /** 애니메이션 반복 횟수. -1 = 무한, 0 = 1회, n = n+1번. */
    var shimmerRepeatCount: Int = 0

    var isShimmerEnabled: Boolean = false
        set(value) {
            field = value
            // With zero width the toggle is only stored; onSizeChanged applies it later.
            if (width > 0) updateShimmerState()
        }

    var isTabSelected: Boolean = false
        set(value) {
            // Returns early on an unchanged value, so reselecting a tab does not restart the
            // animation.
            if (field == value) return
            field = value
            updateShimmerState()
            invalidate()
        }

    init {
        paint.isAntiAlias = true
        attrs?.let {
            // Each setter runs here while the width is still 0, so no shader is built during
            // construction.
            context.obtainStyledAttributes(it, R.styleable.ShimmerTextView, defStyleAttr, 0).apply {
                shimmerBaseColor = getColor(
                    R.styleable.ShimmerTextView_stv_baseColor,
                    shimmerBaseColor
                )
                shimmerHighlightColor = getColor(
                    R.styleable.ShimmerTextView_stv_highlightColor,
                    shimmerHighlightColor
                )
                shimmerWidthRatio = getFloat(
                    R.styleable.ShimmerTextView_stv_widthRatio,
                    shimmerWidthRatio
                )
                brightWidthRatio = getFloat(
                    R.styleable.ShimmerTextView_stv_brightWidthRatio,
                    brightWidthRatio
                )
                visiblePassSeconds = getFloat(
                    R.styleable.ShimmerTextView_stv_visiblePassSeconds,
                    visiblePassSeconds
                )
                recycle()
            }
        }

        // Overrides the property default of 0, making every instance repeat forever unless changed
        // afterwards.
        shimmerRepeatCount = -1
    }

    private fun buildShader() {
        // Example: width 200 and ratio 1.5 give gradientWidth 300; brightness 0.3 gives stops 0,
        // 0.29, 0.35, 0.65, 0.71 and 1.
        val w = width
        gradientWidth = w * shimmerWidthRatio

        val bright = brightWidthRatio.coerceIn(0f, 1f)
        val start = (0.5f - bright / 2f).coerceIn(0f, 1f)
        val end = (0.5f + bright / 2f).coerceIn(0f, 1f)
        // Short ramp on each side of the highlight band, so its edges blend into the base color
        // instead of cutting sharply.
        val fade = 0.06f
        val positions = floatArrayOf(
            0f,
            (start - fade).coerceAtLeast(0f),
            start, end,
            (end + fade).coerceAtMost(1f),
            1f
        )
        val colors = intArrayOf(
            shimmerBaseColor, shimmerBaseColor,
            shimmerHighlightColor, shimmerHighlightColor,
            shimmerBaseColor, shimmerBaseColor
        )

        // The gradient spans x from -gradientWidth to 0, so untranslated it lies entirely left of
        // the text. CLAMP fills everything outside it with the base color.
        linearGradient = LinearGradient(
            -gradientWidth, 0f, 0f, 0f,
            colors, positions, Shader.TileMode.CLAMP
        ).also { paint.shader = it }
    }

    private fun updateShimmerState() {
        if (isShimmerEnabled) {
            buildShader()
            startShimmer()
        } else {
            shimmerAnimator?.cancel()
            paint.shader = null
            // Restores the stored text color that the shader had replaced.
            paint.color = currentTextColor
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShimmer()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs only after the first buildShader. The gradient is kept when shimmer is off, so the
        // indicator still receives it together with the enabled flag.
        linearGradient?.let {
            indicator?.applyShimmer(it, gradientMatrix, isShimmerEnabled, isTabSelected)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Skips zero width, since both the gradient size and the duration are derived from the
        // width.
        if (w <= 0) return
        updateShimmerState()
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // While shimmer is on, the new color is only stored; the shader keeps painting until
        // shimmer is disabled.
        if (!isShimmerEnabled) {
            paint.shader = null
            paint.color = color
            invalidate()
        }
    }

    fun setIndicator(shimmerIndicatorView: ShimmerIndicatorView) {
        this.indicator = shimmerIndicatorView
    }

    fun startShimmer() {
        stopShimmer()

        // 뷰 너비 기준 시간(visiblePassSeconds)을 (너비 + 그라디언트 너비) / 너비 비율만큼 늘립니다.
        val textW = width.toFloat()
        val totalTravel = textW + gradientWidth
        // Example: width 200, gradientWidth 300 and 2 s give 500 / 200 × 2 × 1000 = 5000 ms. The
        // floor keeps the duration at least 1 ms.
        val durationMs = (totalTravel / textW * visiblePassSeconds * 1000f).toLong()
            .coerceAtLeast(1)

        // 그라디언트가 텍스트 왼쪽 바깥에서 시작해서 오른쪽 끝 너머까지 이동
        shimmerAnimator = ValueAnimator.ofFloat(0f, width + gradientWidth).apply {
            duration = durationMs
            repeatCount = shimmerRepeatCount
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                translateX = anim.animatedValue as Float
                gradientMatrix.setTranslate(translateX, 0f)
                linearGradient?.setLocalMatrix(gradientMatrix)
                invalidate()
            }
            start()
        }
    }

    fun stopShimmer() {
        // Cancel and clear before any restart, so a previous animator never keeps updating the
        // shared matrix.
        shimmerAnimator?.cancel()
        shimmerAnimator = null
    }
}
