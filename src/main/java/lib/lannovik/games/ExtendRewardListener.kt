/*
 * Handles the three outcomes of a rewarded ad shown with an AlphaCrossInfinityActivity and a
 * WordSearchAddInfoActivity.RewardEvent. Each callback first makes sure it runs on the main
 * thread, then hands off to a private companion function. A reward records the start through
 * UserDataManager and shows the event's word in the activity. A cancel logs an event, and a
 * failure shows a toast and logs an event. Both cancel and failure then restart whichever
 * background music player is active.
 */
package lib.lannovik.games

import android.os.Looper
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lib.page.core.BaseActivity2
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.games.popup.WordSearchAddInfoActivity
import lib.lannovik.games.saves.UserDataManager

class ExtendRewardListener(
    private val activity: AlphaCrossInfinityActivity,
    private val event: WordSearchAddInfoActivity.RewardEvent
) : BaseActivity2.RewardListener {

    override fun onReward() {
        // Off the main thread, runBlocking with Dispatchers.Main.immediate runs the handler on the
        // main thread and blocks the caller until it finishes; the return keeps the handler from
        // running a second time.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runBlocking(Dispatchers.Main.immediate) { earnedReward(activity, event) }
            return
        }
        earnedReward(activity, event)
    }


    override fun onCancel() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runBlocking(Dispatchers.Main.immediate) { onCancel(activity, this@ExtendRewardListener) }
            return
        }
        onCancel(activity, this@ExtendRewardListener)
    }


    override fun onFail() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runBlocking(Dispatchers.Main.immediate) { onFail(activity, this@ExtendRewardListener) }
            return
        }
        onFail(activity, this@ExtendRewardListener)
    }


    companion object {

        private fun earnedReward(
            activity: AlphaCrossInfinityActivity,
            event: WordSearchAddInfoActivity.RewardEvent
        ) {
            // The UserDataManager flag is saved before showInfo is called with event.word.
            UserDataManager.saveShowInfoStart()
            activity.showInfo(event.word)
        }

        private fun onCancel(activity: AlphaCrossInfinityActivity, `object`: ExtendRewardListener) {
            EventLogger.sendEventLog("word_search_infinite_continue_reward_cancel")
            // MediaPlayer.isPlaying and start can throw IllegalStateException in some player
            // states, and any Throwable is swallowed here, so a cancel never crashes the activity.
            try {
                // BGM 재생
                if (activity.isFever) {
                    val feverPlayer = activity.feverPlayer
                    if (feverPlayer != null && !feverPlayer.isPlaying) {
                        val player = activity.feverPlayer
                        player?.start()
                    }
                } else {
                    val mediaPlayer = activity.mediaPlayer
                    if (mediaPlayer != null && !mediaPlayer.isPlaying) {
                        val player = activity.mediaPlayer
                        player?.start()
                    }
                }
            } catch (e: Throwable) {
            }
        }

        private fun onFail(activity: AlphaCrossInfinityActivity, `object`: ExtendRewardListener) {
            // The toast tells the player that the ad could not be loaded before the music is
            // restored.
            Toast.makeText(
                activity,
                R.string.game_time_attack_load_ad_fail,
                Toast.LENGTH_LONG
            ).show()
            EventLogger.sendEventLog("word_search_infinite_continue_reward_fail")
            // The music-restore step matches onCancel, including swallowing any Throwable from the
            // player.
            try {
                // BGM 재생
                if (activity.isFever) {
                    val feverPlayer = activity.feverPlayer
                    if (feverPlayer != null && !feverPlayer.isPlaying) {
                        val player = activity.feverPlayer
                        player?.start()
                    }
                } else {
                    val mediaPlayer = activity.mediaPlayer
                    if (mediaPlayer != null && !mediaPlayer.isPlaying) {
                        val player = activity.mediaPlayer
                        player?.start()
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }
}
