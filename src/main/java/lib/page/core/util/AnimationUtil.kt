package lib.page.core.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/** View animations used by the press effects. */
object AnimationUtil {
    /** Scales [view] around its centre from (fromX, fromY) to (toX, toY). */
    @JvmStatic
    fun doScale(
        view: View, fromX: Float, fromY: Float, toX: Float, toY: Float,
        startOffset: Long, duration: Long, fillAfter: Boolean,
    ) {
        val anim = ScaleAnimation(
            fromX, toX, fromY, toY,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
        )
        anim.startOffset = startOffset
        anim.duration = duration
        anim.fillAfter = fillAfter
        view.startAnimation(anim)
    }
}
