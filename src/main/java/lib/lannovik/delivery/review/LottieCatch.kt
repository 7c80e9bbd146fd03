package lib.lannovik.delivery.review

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView

/** The catch animation of the review screen is running. */
val LottieAnimationView.isRunning: Boolean get() = isAnimating

/** Plays the animation from its start (at speed) and calls onEnd once it ends. */
fun LottieAnimationView.startAllAnimation(fromStart: Boolean = true, speed: Float = 1f, onEnd: () -> Unit = {}) {
    if (fromStart) progress = 0f
    this.speed = speed
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            removeAnimatorListener(this)
            onEnd()
        }
    })
    playAnimation()
}
