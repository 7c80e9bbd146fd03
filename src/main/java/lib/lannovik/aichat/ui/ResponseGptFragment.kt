package lib.lannovik.aichat.ui

import android.animation.Animator
import android.animation.ValueAnimator
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

// 애니메이션이 끝날 때까지 대기
@OptIn(InternalCoroutinesApi::class)
suspend fun ValueAnimator.ensureAnimationFinished(update: (ValueAnimator) -> Unit) = suspendCancellableCoroutine<Unit> { cont ->
    val updateListener = ValueAnimator.AnimatorUpdateListener {
        update(it)
    }
    val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) {
            if (p0 is ValueAnimator) {
                // The update listener is attached only once the animation actually starts.
                addUpdateListener(updateListener)
            }
        }
        override fun onAnimationEnd(p0: Animator) {
            // Cancel is followed by an end callback, and tryResume then returns null, so there is
            // never a second resume.
            cont.tryResume(Unit)?.let { cont.completeResume(it) }
        }
        override fun onAnimationCancel(p0: Animator) {
            // A cancelled animator cancels the waiting coroutine rather than resuming it.
            cont.cancel()
        }
        override fun onAnimationRepeat(p0: Animator) {}
    }
    addListener(animationListener)
    start()
    cont.invokeOnCancellation {
        removeUpdateListener(updateListener)
        removeListener(animationListener)
    }
}
