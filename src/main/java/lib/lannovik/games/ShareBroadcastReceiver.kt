package lib.lannovik.games

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Hears the leaderboard's "shared to a friend" broadcast and reports the share as done.
 */
class ShareBroadcastReceiver(
    private val activity: LeaderBoardActivity,
    private val scope: ProducerScope<Boolean>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == activity.shareToFriendAction) scope.trySend(true)
    }
}
