/*
 * Stacks Lottie views in a frame: each addAnimation inflates a new view, sets its speed,
 * optionally sets a fixed raw animation, and adds it as a child. When the animation ends or is
 * cancelled, finishAnimation runs at most once per view through a BooleanRef captured by that
 * view's listener. It then detaches the listeners, posts the view's removal and calls onComplete.
 * hasAnimations reports whether the container still holds any child.
 */
package lib.lannovik.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref
import lib.lannovik.R

class LottieAnimationContainer(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    companion object {
        // Runs once per animation view: detaches its listeners, removes it and notifies the caller.
        private fun finishAnimation(
            flag: Ref.BooleanRef, lottie: LottieAnimationView, parent: LottieAnimationContainer,
            onDone: (() -> Unit)?
        ) {
            // A cancelled Animator also reports its end, so both callbacks can arrive for one
            // view; the flag keeps onDone from running twice.
            if (flag.element) return

            flag.element = true
            lottie.removeAllAnimatorListeners()
            // Removal is posted instead of done inline, so the view is not detached while its
            // animator is still dispatching this callback.
            parent.post { removeAnimationView(parent, lottie) }
            // onDone runs before the posted removal, so hasAnimations can still be true inside it.
            onDone?.invoke()
        }

        private fun removeAnimationView(
            parent: LottieAnimationContainer,
            lottie: LottieAnimationView
        ) {
            parent.removeView(lottie)
        }
    }

    fun addAnimation(
        isBigShot: Boolean = false,
        speed: Float = 1f,
        onComplete: (() -> Unit)? = null
    ) {
        val newAnimationView =
            layoutInflater.inflate(R.layout.layout_lottie_anim, this, false) as LottieAnimationView

        newAnimationView.speed = speed
        if (isBigShot) {
            // Without isBigShot the view keeps whatever animation the inflated layout defines.
            newAnimationView.setAnimation(R.raw.lottie_5_diamond)
        }

        // Each call gets its own flag, shared only by that view's end and cancel callbacks.
        val completed = Ref.BooleanRef().apply { element = false }

        val listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finishAnimation(completed, newAnimationView, this@LottieAnimationContainer, onComplete)
            }

            override fun onAnimationCancel(animation: Animator) {
                finishAnimation(completed, newAnimationView, this@LottieAnimationContainer, onComplete)
            }
        }

        newAnimationView.addAnimatorListener(listener)

        this@LottieAnimationContainer.addView(newAnimationView)
    }

    fun hasAnimations() = childCount > 0
}
