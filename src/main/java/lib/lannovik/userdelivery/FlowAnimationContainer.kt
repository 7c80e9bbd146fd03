package lib.lannovik.userdelivery

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import lib.lannovik.R

/** The heart area of a memo card: each tap floats a heart up that fades out. */
class FlowAnimationContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun addHeart() {
        val heart = ImageView(context).apply { setImageResource(R.drawable.ic_learn_level_favorite) }
        addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        heart.animate().translationY(-height.toFloat()).alpha(0f).setDuration(800)
            .withEndAction { removeView(heart) }.start()
    }

    /** The sample card's tap: the same floating heart. */
    fun playFlowAnimation() = addHeart()
}
