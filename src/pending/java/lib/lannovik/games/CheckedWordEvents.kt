/*
 * Turns broadcasts into FlaggedWord values for this producer, through a receiver from
 * checkWordReceiver that listens for the unknown and uncertain check-word actions and is
 * registered as not exported.
 */
package lib.lannovik.games

import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<FlaggedWord>.checkedWordEvents(activity: AlphaCrossInfinityActivity) {
        val receiver = checkWordReceiver(this, activity)
        val intentFilter = IntentFilter().apply {
            addAction("lib.lannovik.games.action.CHECK_WORD_AS_UNKNOWN")
            addAction("lib.lannovik.games.action.CHECK_WORD_AS_UNCERTAIN")
        }

        ContextCompat.registerReceiver(
            activity,
            receiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Suspends until the flow's collector stops, then unregisters the receiver so that it does
        // not outlive the flow.
        awaitClose {
            activity.unregisterReceiver(receiver)
        }
}
