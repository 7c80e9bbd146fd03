/*
 * Suspends the caller for one playback of a Lottie view by bridging its animator listener to a
 * cancellable coroutine.
 */
package lib.lannovik.games.commonmistakes

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

// Plays the animation once from the start and returns when it ends (or is cancelled).
internal suspend fun LottieAnimationView.animateLottieView() = suspendCancellableCoroutine<Unit> { cont ->
    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            removeAnimatorListener(this)
            // Cancel and end can both arrive; this check resumes the coroutine only once.
            if (cont.isActive) cont.resume(Unit)
        }

        override fun onAnimationCancel(animation: Animator) = onAnimationEnd(animation)
    }
    addAnimatorListener(listener)
    // The cleanup is posted to the view's thread because cancellation may run on another thread.
    cont.invokeOnCancellation { post { removeAnimatorListener(listener); cancelAnimation() } }
    playAnimation()
}
