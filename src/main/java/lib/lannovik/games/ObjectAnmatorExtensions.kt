/*
 * Turns an ObjectAnimator run into a suspending call that returns once the animation ends.
 */
package lib.lannovik.games

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect

suspend fun ObjectAnimator.startAnimationAndWait() {
    channelFlow<Unit> {
        val listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                trySend(Unit)
                close()
            }
        }
        // Attached before start() so an end reported during start() is still seen; awaitClose
        // removes it on end or cancellation.
        addListener(listener)
        start()
        awaitClose { removeListener(listener) }
    }.collect()
}
