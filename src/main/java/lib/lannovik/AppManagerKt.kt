/*
 * Suspending helpers that pause a coroutine until a View reaches a point in its lifecycle: being
 * attached to a window, its next layout change, or its next pre-draw pass. Each one switches to
 * the main dispatcher, registers a one-shot listener that removes itself and resumes the
 * continuation, and also removes that listener if the coroutine is cancelled. The await-prefixed
 * functions only forward to the matching suspendUntil functions.
 */
package lib.lannovik

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun View.awaitAttached() = suspendUntilAttached()
suspend fun View.awaitNextLayoutChange() = suspendUntilNextLayoutChange()

suspend fun View.awaitPreDrawOnce() = suspendUntilPreDrawOnce()


suspend fun View.suspendUntilAttached() {
    withContext(Dispatchers.Main.immediate) {
        // If the view is already attached, this returns at once, because the attach callback would
        // not fire again for the current window.
        if (isAttachedToWindow) return@withContext

        suspendCancellableCoroutine<Unit> { cont ->
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    // The isActive check keeps a cancelled continuation from being resumed, and
                    // removing the listener first makes it fire only once.
                    if (cont.isActive) cont.resume(Unit)
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            }
            addOnAttachStateChangeListener(listener)
            // On cancellation the listener is removed, so the view keeps no reference to the
            // abandoned coroutine.
            cont.invokeOnCancellation { removeOnAttachStateChangeListener(listener) }
        }
    }
}

suspend fun View.suspendUntilNextLayoutChange() {
    withContext(Dispatchers.Main.immediate) {
        // There is no early return here, so the call always waits for a layout pass that happens
        // after it, even if the view is already laid out.
        suspendCancellableCoroutine<Unit> { cont ->
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    if (cont.isActive) {
                        removeOnLayoutChangeListener(this)
                        cont.resume(Unit)
                    }
                }
            }
            addOnLayoutChangeListener(listener)
            cont.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
        }
    }
}

suspend fun View.suspendUntilPreDrawOnce() {
    withContext(Dispatchers.Main.immediate) {
        suspendCancellableCoroutine<Unit> { cont ->
            val observer = viewTreeObserver
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (cont.isActive) {
                        if (observer.isAlive) observer.removeOnPreDrawListener(this)
                        cont.resume(Unit)
                    }
                    // Returning true lets the current frame draw; returning false would cancel it.
                    return true
                }
            }
            observer.addOnPreDrawListener(listener)
            cont.invokeOnCancellation {
                if (observer.isAlive) observer.removeOnPreDrawListener(listener)
            }
        }
    }
}
