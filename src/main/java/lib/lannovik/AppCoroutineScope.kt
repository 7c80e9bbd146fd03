/*
 * Starts coroutines on the Default dispatcher with a shared handler that logs uncaught exceptions
 * through CLog. launch and async each build a new CoroutineScope, so the returned Job or Deferred
 * is the only handle for cancelling the work.
 */
package lib.lannovik

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import lib.page.core.util.CLog

object AppCoroutineScope {
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only the message is logged; an exception without a message logs the text "null".
            CLog.e(exception.message.toString())
        }
    }

    fun launch(
        coroutineContext: CoroutineContext,
        doWork: suspend () -> Unit
    ): Job {
        // The handler comes last in the sum, so it replaces any exception handler in the caller's
        // context, while a dispatcher passed in overrides Default.
        return CoroutineScope(Dispatchers.Default).launch(coroutineContext + exceptionHandler) { doWork() }
    }

    fun <T> async(
        coroutineContext: CoroutineContext,
        doWork: suspend () -> T
    ): Deferred<T> {
        // An async failure is kept in the Deferred and thrown again by await; the handler does not
        // log it.
        return CoroutineScope(Dispatchers.Default).async(coroutineContext + exceptionHandler) { doWork() }
    }
}
