/*
 * Relays the outcome of a rewarded ad for extra game time to AlphaCrossActivity. Each callback
 * checks whether it is on the main looper; if it is not, it blocks the calling thread with
 * runBlocking on Dispatchers.Main.immediate until the handler has finished on the main thread. A
 * reward adds config.continueTime() to the countdown, then chains two one-second handler posts
 * through showPointHint before the timer is paused and resumed. Cancel and fail both end the game
 * through actionTimeOver, and fail shows a toast first. Every path logs an event and restarts
 * whichever background music matches isFever.
 */
package lib.lannovik.games

import android.os.Looper
import android.widget.Toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import lib.page.core.BaseActivity2
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.R

/**
 * Handles the rewarded ad that extends the game time. Callbacks arriving off the main thread
 * are run on the main thread.
 */
class AlphaCrossExtendRewardListener(
    private val activity: AlphaCrossActivity
) : BaseActivity2.RewardListener {

    /**
     * On the main thread the grant runs inline; from any other thread runBlocking hands the work
     * to the main dispatcher and waits, so this callback returns only after grantContinueReward
     * has run.
     */
    override fun onReward() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            grantContinueReward(activity, this)
        } else {
            runBlocking(Dispatchers.Main.immediate) {
                grantContinueReward(activity, this@AlphaCrossExtendRewardListener)
            }
        }
    }

    /**
     * Same thread routing as onReward, here leading to the game-over path.
     */
    override fun onCancel() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleRewardCancel(activity, this)
        } else {
            runBlocking(Dispatchers.Main.immediate) {
                handleRewardCancel(activity, this@AlphaCrossExtendRewardListener)
            }
        }
    }

    /**
     * Same thread routing as onReward, leading to the toast plus game-over path.
     */
    override fun onFail() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleRewardFail(activity, this)
        } else {
            runBlocking(Dispatchers.Main.immediate) {
                handleRewardFail(activity, this@AlphaCrossExtendRewardListener)
            }
        }
    }

    companion object {
        private fun grantContinueReward(activity: AlphaCrossActivity, listener: AlphaCrossExtendRewardListener) {
            activity._viewModel.shouldSkipContinue = true
            CLog.d("JDOE_RAD", "SHOW!!")
            // The countdown gains the configured continue time; the two boolean flags are passed
            // through to addTime unchanged.
            activity.countDownTimerCustom.addTime(activity.config.continueTime(), true, false)
            activity.showPointHint(false)
            // Starts a chain: after 1000 ms scheduleContinuePrompt hides the hint and posts
            // another 1000 ms step, then showContinuePointHint's callback pauses and resumes the
            // timer.
            activity.handler.postDelayed({
                scheduleContinuePrompt(activity)
            }, 1000)
            EventLogger.sendEventLog("word_search_continue_rewarded")
            // Only one player is touched, chosen by isFever, and only if it exists and is not
            // already playing; runCatching drops any exception thrown by start().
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
        private fun scheduleContinuePrompt(activity: AlphaCrossActivity) {
            activity.showPointHint(false)
            activity.handler.postDelayed({
                showContinuePointHint(activity)
            }, 1000)
        }

        private fun showContinuePointHint(activity: AlphaCrossActivity) {
            activity.showPointHint(false) {
                restartCountdownTimer(activity)
            }
        }

        /**
         * Runs as the callback of the final showPointHint call; resume is the last call, so the
         * countdown ends in its resumed state.
         */
        private fun restartCountdownTimer(activity: AlphaCrossActivity) {
            activity.countDownTimerCustom.pause()
            activity.countDownTimerCustom.resume()
        }
        /**
         * Cancelling the ad ends the round through actionTimeOver instead of granting time.
         */
        private fun handleRewardCancel(activity: AlphaCrossActivity, listener: AlphaCrossExtendRewardListener) {
            activity.actionTimeOver()
            EventLogger.sendEventLog("word_search_continue_reward_cancel")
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
         * The toast is shown before the game-over call, then the same logging and music restart as
         * the cancel path follow.
         */
        private fun handleRewardFail(activity: AlphaCrossActivity, listener: AlphaCrossExtendRewardListener) {
            Toast.makeText(activity, R.string.game_time_attack_load_ad_fail, Toast.LENGTH_LONG).show()
            activity.actionTimeOver()
            EventLogger.sendEventLog("word_search_continue_reward_fail")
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
