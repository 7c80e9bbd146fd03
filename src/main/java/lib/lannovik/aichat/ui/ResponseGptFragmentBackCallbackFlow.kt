/*
 * Turns system back presses into Unit values on the producer's channel. The callback has no
 * lifecycle owner and is removed only when the channel closes.
 */
package lib.lannovik.aichat.ui

import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Unit>.observeBackPress(fragment: ResponseGptFragment) {
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            trySend(Unit)
        }
    }
    fragment.requireActivity().onBackPressedDispatcher.addCallback(callback)
    awaitClose { callback.remove() }
}
