/*
 * Wraps a context and overrides three of its receiver calls, logging each under the
 * ReceiverTracker tag before passing it on to the base context. Both register forms go through
 * logCall, which prints the filter's actions at debug level. unregisterReceiver prints the
 * receiver itself at info level. Because each log comes first, the trace is written even if the
 * base call then throws.
 */
package lib.lannovik.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import lib.page.core.util.CLog

// Logs every receiver registration and unregistration together with its call site.
@SuppressLint("UnspecifiedRegisterReceiverFlag")
class BroadcastTrackerContext protected constructor() : ContextWrapper(null) {

    fun logCall(method: String, filter: IntentFilter?) {

        // Joins every action in the filter with commas; a null filter gives null, which the
        // template prints as "null".
        val actions = filter?.actionsIterator()?.asSequence()?.joinToString(", ")

        // A new Throwable is built only to read its stack trace, which shows the call path into
        // this method; nothing is thrown.
        CLog.d("ReceiverTracker", """
            [$method]
            Action(s): $actions
            Called from:
            ${Throwable().stackTraceToString()}
        """.trimIndent())
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        logCall("registerReceiver", filter)
        return super.registerReceiver(receiver, filter)
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver) {
        val stack = Throwable().stackTraceToString()
        CLog.i("ReceiverTracker", """
        [unregisterReceiver]
        Receiver: $receiver
        Called from:
        $stack
    """.trimIndent())
        super.unregisterReceiver(receiver)
    }


    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        broadcastPermission: String?,
        scheduler: Handler?
    ): Intent? {
        logCall("registerReceiver (with permission)", filter)
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler)
    }
}
