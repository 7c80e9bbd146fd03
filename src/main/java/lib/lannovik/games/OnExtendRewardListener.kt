/*
 * Handles the three outcomes of a reward request for continuing play: grant, cancel and failure,
 * each running its work on the main thread. A grant records a start through UserDataManager and
 * then asks the activity to show info for the event's word. A cancel or a failure logs an event
 * and restarts the background player that fits the activity's fever state; a failure also shows a
 * long toast first.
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

class OnExtendRewardListener(private var activity: AlphaCrossReviewInfinityActivity, private var event: WordSearchAddInfoActivity.RewardEvent) : BaseActivity2.RewardListener {
    override fun onReward() {
        // On the main thread the work runs at once; from any other thread, runBlocking holds the
        // calling thread until the main dispatcher has run the block, so the callback returns only
        // after the UI has been updated.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            forwardGrantReward(activity, event)
        } else {
            // Hand the work over to the main thread
            runBlocking(Dispatchers.Main.immediate) { forwardGrantReward(activity, event) }
        }
    }

    /**
     * The start is saved before showInfo is called, so the saved state is already in place when
     * the word is shown.
     */
    private fun forwardGrantReward(activity: AlphaCrossReviewInfinityActivity, event: WordSearchAddInfoActivity.RewardEvent) {
        UserDataManager.saveShowInfoStart()
        activity.showInfo(event.word)
    }

    override fun onCancel() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            forwardCancelReward()
        } else {
            runBlocking(Dispatchers.Main.immediate) { forwardCancelReward() }
        }
    }

    private fun forwardCancelReward() {
        EventLogger.sendEventLog("word_search_infinite_continue_reward_cancel")
        // Resume the background music that matches the current mode
        try {
            // Only one player is restarted: feverPlayer while isFever() is true, mediaPlayer
            // otherwise, and only if it exists and is not already playing.
            if (activity.isFever()) {
                if (activity.feverPlayer != null && !activity.feverPlayer!!.isPlaying) {
                    activity.feverPlayer!!.start()
                }
            } else {
                if (activity.mediaPlayer != null && !activity.mediaPlayer!!.isPlaying) {
                    activity.mediaPlayer!!.start()
                }
            }
        } catch (e: Throwable) {
        }
    }

    override fun onFail() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            forwardFailReward()
        } else {
            runBlocking(Dispatchers.Main.immediate) { forwardFailReward() }
        }
    }

    /**
     * The toast is shown before logging and music resume, so the user sees the failure message
     * even if restarting a player throws.
     */
    private fun forwardFailReward() {
        Toast.makeText(activity, R.string.game_time_attack_load_ad_fail, Toast.LENGTH_LONG).show()
        EventLogger.sendEventLog("word_search_infinite_continue_reward_fail")
        try {
            if (activity.isFever()) {
                if (activity.feverPlayer != null && !activity.feverPlayer!!.isPlaying) {
                    activity.feverPlayer!!.start()
                }
            } else {
                if (activity.mediaPlayer != null && !activity.mediaPlayer!!.isPlaying) {
                    activity.mediaPlayer!!.start()
                }
            }
        } catch (e: Throwable) {
        }
    }

}
