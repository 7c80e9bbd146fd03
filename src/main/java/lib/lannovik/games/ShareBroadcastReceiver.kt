package lib.lannovik.games

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope

// Reports a finished share of the leaderboard (the chooser's callback broadcast) as true.
class ShareBroadcastReceiver(
    private val activity: LeaderBoardActivity,
    private val scope: ProducerScope<Boolean>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == activity.shareToFriendAction) scope.trySend(true)
    }
}
