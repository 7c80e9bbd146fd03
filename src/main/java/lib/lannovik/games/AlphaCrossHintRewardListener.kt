/*
 * Relays the outcome of a rewarded ad for a hint to AlphaCrossActivity, using the same main-thread
 * routing as the extend listener: when a callback arrives off the main looper, runBlocking waits
 * for the work on Dispatchers.Main.immediate. A reward adds three hammers for POINT_HINT or two
 * thunders for LINE_HINT, and no other type adds anything. All three outcomes resume the
 * countdown, clear hintInProgress, log an event named after the hint type and restart the matching
 * background music. Fail shows a toast first.
 */
package lib.lannovik.games

import android.os.Looper
import android.widget.Toast

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import lib.page.core.BaseActivity2
import lib.page.core.util.EventLogger
import lib.lannovik.R

/**
 * Handles the rewarded ad that grants a hint. Callbacks arriving off the main thread
 * are run on the main thread.
 */
class AlphaCrossHintRewardListener(
    private val event: GameHintEvent,
    private val activity: AlphaCrossActivity
) : BaseActivity2.RewardListener {

    /**
     * Runs the grant inline on the main thread; from any other thread the callback blocks until
     * grantHintReward has finished on the main thread.
     */
    override fun onReward() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            grantHintReward(event, activity, this)
        } else {
            runBlocking(Dispatchers.Main.immediate) {
                grantHintReward(event, activity, this@AlphaCrossHintRewardListener)
            }
        }
    }

    override fun onCancel() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleHintCancel(activity, event, this)
        } else {
            runBlocking(Dispatchers.Main.immediate) {
                handleHintCancel(activity, event, this@AlphaCrossHintRewardListener)
            }
        }
    }

    override fun onFail() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleHintFail(activity, event, this)
        } else {
            runBlocking(Dispatchers.Main.immediate) {
                handleHintFail(activity, event, this@AlphaCrossHintRewardListener)
            }
        }
    }

    companion object {
        private fun grantHintReward(event: GameHintEvent, activity: AlphaCrossActivity, listener: AlphaCrossHintRewardListener) {
            when (event.type) {
                GameHintEvent.Type.POINT_HINT -> {
                    // POINT_HINT adds three hammers to the hint view.
                    activity.binding.hint.addHammers(3)
                }
                GameHintEvent.Type.LINE_HINT -> {
                    // LINE_HINT adds two thunders to the long-hint view.
                    activity.binding.longHint.addThunders(2)
                }
                else -> {}
            }
            activity.countDownTimerCustom.resume()
            // hintInProgress is cleared in every outcome, so the flag resets whether or not the
            // hint was granted.
            activity.binding.quizPageFiled.hintInProgress.set(false)
            // Locale.ROOT keeps lowercasing independent of the device locale, for example
            // POINT_HINT becomes point_hint, which gives word_search_hint_point_hint_rewarded.
            val label = event.type.name.lowercase(Locale.ROOT)
            EventLogger.sendEventLog("word_search_hint_${label}_rewarded")

            // Starts only the player chosen by isFever, and only if it exists and is not already
            // playing; runCatching drops any exception thrown by start().
            runCatching {
                if (activity.isFever) {
                    if (activity.feverPlayer != null && activity.feverPlayer?.isPlaying == false) {
                        activity.feverPlayer?.start()
                    }
                } else {
                    if (activity.mediaPlayer != null && activity.mediaPlayer?.isPlaying == false) {
                        activity.mediaPlayer?.start()
                    }
                }
            }
        }
        /**
         * A cancel grants nothing, but it resumes the timer and clears the hint flag the same way
         * a reward does.
         */
        private fun handleHintCancel(activity: AlphaCrossActivity, event: GameHintEvent, listener: AlphaCrossHintRewardListener) {
            activity.countDownTimerCustom.resume()
            activity.binding.quizPageFiled.hintInProgress.set(false)
            val label = event.type.name.lowercase(Locale.ROOT)
            EventLogger.sendEventLog("word_search_hint_${label}_reward_cancel")
            runCatching {
                if (activity.isFever) {
                    if (activity.feverPlayer != null && activity.feverPlayer?.isPlaying == false) {
                        activity.feverPlayer?.start()
                    }
                } else {
                    if (activity.mediaPlayer != null && activity.mediaPlayer?.isPlaying == false) {
                        activity.mediaPlayer?.start()
                    }
                }
            }
        }

        /**
         * The toast comes first, then the same resume, flag reset, logging and music steps as a
         * cancel.
         */
        private fun handleHintFail(activity: AlphaCrossActivity, event: GameHintEvent, listener: AlphaCrossHintRewardListener) {
            Toast.makeText(activity, R.string.game_time_attack_load_ad_fail, Toast.LENGTH_LONG).show()
            activity.countDownTimerCustom.resume()
            activity.binding.quizPageFiled.hintInProgress.set(false)
            val label = event.type.name.lowercase(Locale.ROOT)
            EventLogger.sendEventLog("word_search_hint_${label}_reward_fail")
            runCatching {
                if (activity.isFever) {
                    if (activity.feverPlayer != null && activity.feverPlayer?.isPlaying == false) {
                        activity.feverPlayer?.start()
                    }
                } else {
                    if (activity.mediaPlayer != null && activity.mediaPlayer?.isPlaying == false) {
                        activity.mediaPlayer?.start()
                    }
                }
            }
        }
    }
}
