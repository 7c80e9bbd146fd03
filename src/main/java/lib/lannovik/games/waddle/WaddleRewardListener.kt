/*
 * onReward only writes preferences, while onCancel and onFail both hand off to a companion handler
 * on the main thread. When already on the main looper they call it directly; otherwise they block
 * the calling thread until the main dispatcher has run it.
 */
package lib.lannovik.games.waddle

import android.os.Looper
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lib.page.core.BaseActivity2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.games.popup.WaddleGetHintActivity
import lib.lannovik.games.popup.WaddleHintType

// Grants the hint reward; on cancel or failure logs the event and resumes the music on the main thread.
class WaddleRewardListener(
    private val event: WaddleGetHintActivity.WaddleRewardEvent,
    private val activity: WaddleActivity
) : BaseActivity2.RewardListener {

    override fun onReward() {
        when (event.type) {
            WaddleHintType.Eraser -> {
                // When unset, the eraser count starts from 3, so the first reward stores 6.
                val current =
                    SharedPreferenceManager.getInt("WADDLE_ERASER_HINT_COUNT", 3)
                SharedPreferenceManager.putInt("WADDLE_ERASER_HINT_COUNT", current + 3)
            }
            WaddleHintType.Bulb -> {
                val current =
                    SharedPreferenceManager.getInt("WADDLE_BULB_HINT_COUNT", 3)
                // Bulb rewards add 2 against the eraser's 3, so an unset count of 3 becomes 5.
                SharedPreferenceManager.putInt("WADDLE_BULB_HINT_COUNT", current + 2)
            }
        }
    }

    override fun onCancel() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleRewardCancel(activity)
        } else {
            // runBlocking holds this thread until the handler finishes, so the callback returns
            // only after the music has resumed.
            runBlocking(Dispatchers.Main.immediate) {
                handleRewardCancel(activity)
            }
        }
    }

    override fun onFail() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleRewardFail(activity)
        } else {
            runBlocking(Dispatchers.Main.immediate) {
                handleRewardFail(activity)
            }
        }
    }

    companion object {
        /**
         * Uses the activity, so it must run on the main thread; both callbacks arrange that before
         * calling it.
         */
        fun handleRewardCancel(activity: WaddleActivity) {
            EventLogger.sendEventLog("waddle_continue_reward_cancel")
            activity.resumeMediaPlayer()
        }

        fun handleRewardFail(activity: WaddleActivity) {
            // Shows a long toast before logging, then resumes the music the same way as the cancel
            // path.
            Toast.makeText(activity, R.string.game_time_attack_load_ad_fail, Toast.LENGTH_LONG).show()
            EventLogger.sendEventLog("waddle_continue_reward_fail")
            activity.resumeMediaPlayer()
        }
    }
}
