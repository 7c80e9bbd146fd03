/*
 * On ACTION_DOWN the layout records the touch point and the first child's hit rect, then asks the
 * slider whether the touch starts a slide. Moves pass through the slider's progress and clamped
 * position into the child's translation. Lifting or cancelling reports the finish, with whether
 * progress reached 1. The layout passes itself as ISlidingData, so the slider reads the start
 * values that ACTION_DOWN stored.
 */
package lib.page.core.ui.slidetounlock

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import lib.page.core.ui.slidetounlock.sliders.HorizontalSlider

/**
 * Slide-to-unlock track: a drag that starts on the first child moves it along the track
 * ([slider], horizontal by default) and reports the progress to the listeners.
 */
class SlideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ISlidingData {

    var slider: ISlider = HorizontalSlider()
    private val listeners = mutableListOf<ISlideChangeListener>()
    private val childRect = Rect()
    private var startX = 0
    private var startY = 0
    private var sliding = false
    private var progress = 0f

    override fun getStartX(): Int = startX

    override fun getStartY(): Int = startY

    override fun getChildStartRect(): Rect = childRect

    /**
     * Width and height are read on each call, so a slider sees the current size.
     */
    override fun getParentDimen(): Pair<Int, Int> = Pair(width, height)

    fun addSlideChangeListener(listener: ISlideChangeListener) {
        listeners.add(listener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val child = getChildAt(0) ?: return super.onTouchEvent(event)
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = x
                startY = y
                // The hit rect must be captured before isInitialHit, which reads it through
                // getChildStartRect.
                child.getHitRect(childRect)
                sliding = slider.isInitialHit(this)
                if (sliding) {
                    progress = 0f
                    listeners.forEach { it.onStartSlide(this) }
                }
                // Returning false when the touch misses the child means this view receives no
                // later events of that gesture.
                return sliding
            }
            MotionEvent.ACTION_MOVE -> if (sliding) {
                progress = slider.getProgress(this, x, y)
                val point = slider.clampPosition(this, progress, x, y)
                // Translation is measured from the start touch: if the clamp returns x 250 for a
                // start at 50, the child shifts 200 px.
                child.translationX = (point.x - startX).toFloat()
                child.translationY = (point.y - startY).toFloat()
                listeners.forEach { it.onSlideChange(this, progress) }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (sliding) {
                sliding = false
                // A cancel also reports finished when progress had already reached 1.
                val finished = progress >= 1f
                listeners.forEach { it.onFinishSlide(this, finished) }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** Puts the sliding child back at the start of the track. */
    fun resetSlider() {
        sliding = false
        progress = 0f
        getChildAt(0)?.apply {
            translationX = 0f
            translationY = 0f
        }
    }
}
