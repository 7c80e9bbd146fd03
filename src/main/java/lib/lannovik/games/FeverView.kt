/*
 * Fills the whole view with a vertical two-stop LinearGradient and animates it from a coroutine in
 * the hosting context's lifecycleScope. show() makes the view visible and first fades the top stop
 * from black into the first palette color over 1200 ms. It then hands off to an endless loop that
 * blends the top stop from each palette entry to the next, while the bottom stop stays fixed. Each
 * step replaces the shared paint's shader and requests a redraw, and onDraw just paints whatever
 * shader is current; the start flag stops repeated show or hide calls from acting twice.
 */
package lib.lannovik.games

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FeverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val gradientColors = listOf(
        "#007463",
        "#005780",
        "#001A80",
        "#490081",
        "#7D0077"
    ).map { android.graphics.Color.parseColor(it) }

    /**
     * All five entries are the same color, so the bottom stop of the gradient never changes
     * between steps.
     */
    private val fadeColors = listOf(
        "#12172F",
        "#12172F",
        "#12172F",
        "#12172F",
        "#12172F"
    ).map { android.graphics.Color.parseColor(it) }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    var start: Boolean = false
    private val duration = 1200L
    private var animationJob: Job? = null

    init {
        visibility = INVISIBLE
    }

    private fun animateColors() {
        // Animation only runs when the context is a LifecycleOwner; otherwise animationJob becomes
        // null and the view is shown with no shader set.
        val lifecycleScope = (context as? LifecycleOwner)?.lifecycleScope
        animationJob = lifecycleScope?.launch {
            var colorIndex = 0
            while (isActive) {
                val startColor = gradientColors[colorIndex % gradientColors.size]
                val endColor = fadeColors[colorIndex % fadeColors.size]
                val nextColor = gradientColors[(colorIndex + 1) % gradientColors.size]

                val startTime = System.currentTimeMillis()
                while (System.currentTimeMillis() - startTime < duration) {
                    // Fraction of the 1200 ms step, e.g. 300 ms elapsed gives 0.25 of the way from
                    // startColor to nextColor; the last frame may land just below 1.
                    val progress = (System.currentTimeMillis() - startTime).toFloat() / duration
                    paint.shader = LinearGradient(
                        0f, 0f, 0f, height.toFloat(),
                        ColorUtils.blendARGB(startColor, nextColor, progress),
                        endColor,
                        Shader.TileMode.CLAMP
                    )
                    postInvalidate()
                    // Waits about one frame per iteration; this suspension point is also where a
                    // cancel from hide() stops the loop.
                    delay(16)
                }
                // With five colors, index 4 wraps to 0, so the step starting at index 4 blends
                // back toward the first color.
                colorIndex = (colorIndex + 1) % gradientColors.size
            }
        }
    }

    private fun preFadeInFirstColor() {
        val lifecycleScope = (context as? LifecycleOwner)?.lifecycleScope
        animationJob = lifecycleScope?.launch {
            val blackColor = android.graphics.Color.parseColor("#000000")
            val fadeInColor = gradientColors[0]
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime < duration) {
                val progress = (System.currentTimeMillis() - startTime).toFloat() / duration
                paint.shader = LinearGradient(
                    0f, 0f, 0f, height.toFloat(),
                    ColorUtils.blendARGB(blackColor, fadeInColor, progress),
                    fadeColors[0],
                    Shader.TileMode.CLAMP
                )
                postInvalidate()
                delay(16)
            }
            // This launches a new coroutine and overwrites animationJob, so hide() then cancels
            // the cycling job rather than this one, which ends here.
            animateColors()
        }
    }

    fun show() {
        if (!start) {
            start = true
            visibility = VISIBLE
            preFadeInFirstColor()
        }
    }

    fun hide() {
        if (start) {
            start = false
            // 애니메이션 중단
            animationJob?.cancel()
            // 뷰 숨기기
            visibility = GONE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
