package lib.lannovik.games

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.R
import lib.page.core.util.CLog

class LannovikLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LottieAnimationView(context, attrs, defStyleAttr) {

    /**
     * Set once in init; true only for performance tier 0.
     */
    private var _isLowSpecDevice = false
    override fun playAnimation() {
        CLog.d("LOTTIE_DEBUG", "CANCEL START")
        // On low-tier devices, play and resume stop the animation instead of running it.
        if (_isLowSpecDevice.not()) {
            super.playAnimation()
        } else {
            cancelAnimation()
        }
    }

    override fun resumeAnimation() {
        CLog.d("LOTTIE_DEBUG", "CANCEL START")
        if (_isLowSpecDevice.not()) {
            super.resumeAnimation()
        } else {
            cancelAnimation()
        }
    }

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LottieAnimationView,
            0, 0
        )
        try {
            // The flag is set only after the base constructor has read lottie_autoPlay, so
            // autoplay is cancelled after construction on the next post.
            _isLowSpecDevice = GameUtils.getPerformanceTier(context) == 0
            val autoPlay = a.getBoolean(R.styleable.LottieAnimationView_lottie_autoPlay, false)
            if (_isLowSpecDevice && autoPlay) {
                post {
                    cancelAnimation()
                }
            }
        } finally {
            a.recycle()
        }
    }
}
