@file:JvmName("ViewLayoutExtensionKt")

package lib.lannovik.utils

import android.view.View
import android.view.ViewTreeObserver

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the view is laid out (isLaidOut() == true). Returns the view.
 */
@OptIn(InternalCoroutinesApi::class)
suspend fun View.awaitLaidOut(): View {
    if (isLaidOut) return this

    return suspendCancellableCoroutine { cont ->
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Global layout fires for any layout in the tree, so this view is checked again
                // before the listener is removed.
                if (this@awaitLaidOut.isLaidOut) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // tryResume returns null if the continuation was already cancelled or resumed,
                    // so it is never resumed twice.
                    cont.tryResume(this@awaitLaidOut)?.let { cont.completeResume(it) }
                }
            }
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Removes the listener when the waiting coroutine is cancelled, so no listener is left on
        // the tree.
        cont.invokeOnCancellation {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}

/** awaitLaidOut under the name and type the category screen uses. */
@Suppress("UNCHECKED_CAST")
suspend fun <V : View> V.ensureLayoutFinished(): V = awaitLaidOut() as V
