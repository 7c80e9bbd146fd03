/*
 * Steps an overlay view through an array of targets, one at a time, and removes the overlay when
 * the sequence passes the last target. showTarget either starts the first target directly or lets
 * spotlightView animate the current one out and then starts the next, firing each target's own
 * listener on start and end. currentIndex and running are the shared state, and fadeOut finishes
 * the whole overlay and tells the Spotlight listener.
 */
package lib.page.core.spotlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import java.util.concurrent.TimeUnit

class Spotlight {

    private var targets: Array<Target>
    private var listener: OnSpotlightListener? = null
    private lateinit var container: ViewGroup
    private lateinit var spotlightView: SpotlightView
    private var animationDuration: Long = 0
    /**
     * -1 means no target has been shown yet.
     */
    private var currentIndex = -1
    /**
     * Set while a target change is in progress so a second call to showTarget is ignored until the
     * finish animation ends.
     */
    private var running = false
    private var interpolator: TimeInterpolator? = null

    private fun fadeOut() {
        spotlightView.finishSpotlight(
            animationDuration,
            interpolator,
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Runs only after the finish animation ends, so the overlay stays on screen
                    // for animationDuration.
                    spotlightView.cleanup()
                    container.removeView(spotlightView)
                    listener?.onEnded()
                }
            })
    }

    private fun showTarget(index: Int) {
        if (running) return
        running = true

        // If we aren't currently in the middle of a spotlight
        if (currentIndex == -1) {
            val target = targets[index]
            currentIndex = index

            spotlightView.startTarget(target)
            target.listener?.onStarted()

            running = false
        } else {
            spotlightView.finishTarget(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    targets[currentIndex].listener?.onEnded()

                    // An index past the end closes everything: with three targets, moving to index
                    // 3 after index 2 ends target 2 and fades the overlay out.
                    if (index < targets.size) {
                        val target = targets[index]
                        currentIndex = index
                        spotlightView.startTarget(target)
                        target.listener?.onStarted()
                    } else {
                        fadeOut()
                    }

                    running = false
                }
            })
        }
    }

    /**
     * Private, so instances are meant to come from the nested Builder.
     */
    private constructor(
        spotlightView: SpotlightView,
        container: ViewGroup, targets: Array<Target>,
        animationDuration: Long, interpolator: TimeInterpolator?, spotlightListener: OnSpotlightListener?
    ) {
        this.spotlightView = spotlightView
        this.container = container
        this.targets = targets
        this.animationDuration = animationDuration
        this.interpolator = interpolator
        listener = spotlightListener
    }

    companion object

    class Builder {

        companion object {

            /**
             * One second, that is 1000 ms.
             */
            private val DEFAULT_DURATION = TimeUnit.SECONDS.toMillis(1)
            private val DEFAULT_INTERPOLATOR = DecelerateInterpolator(2f)
            private const val DEFAULT_FLAGS = 100663296
        }

    }
}
