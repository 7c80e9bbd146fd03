/*
 * Applies the result of a reward request made for a hint in the infinite word-search game, always
 * doing the work on the main thread. Each outcome resumes the activity's countdown timer and
 * clears the hint-in-progress flag on quizPageFiled. Both were presumably paused or set while the
 * request was open. Each outcome then logs an event named after the hint type and restarts the
 * background player that fits the fever state. Only a grant adds hint uses, and only a failure
 * shows a toast.
 */
package lib.lannovik.games

import android.os.Looper
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lib.page.core.BaseActivity2
import lib.page.core.util.EventLogger
import lib.lannovik.R

/**
 * Holds the hint event and the activity for one request, so each instance serves a single hint
 * attempt.
 */
class OnHintRewardListener(private var event: GameHintEvent, private var activity: AlphaCrossReviewInfinityActivity) :
    BaseActivity2.RewardListener {
    override fun onReward() {
        // Off the main thread, runBlocking on Dispatchers.Main.immediate blocks the caller until
        // the view and timer updates have run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            forwardHintGrant(event)
        } else {
            // Hand the work over to the main thread
            runBlocking(Dispatchers.Main.immediate) { forwardHintGrant(event) }
        }
    }

    private fun forwardHintGrant(event: GameHintEvent) {
        // A POINT_HINT adds 3 to the hammer count of the hint view, and a LINE_HINT adds 2 to the
        // thunder count of longHint. Any other type grants nothing, but the timer, flag, log and
        // music steps still run.
        when (event.type) {
            GameHintEvent.Type.POINT_HINT -> activity.binding.hint.addHammerCount(3)
            GameHintEvent.Type.LINE_HINT -> activity.binding.longHint.addThunderCount(2)
            //잘못된 타입
            else -> {}
        }
        activity.countDownTimerCustom.resume()
        // Clearing the flag after resuming the timer ends the hint state, whatever hint type was
        // granted.
        activity.binding.quizPageFiled.getHintInProgress().set(false)
        // The type name is lowercased into the event name, so LINE_HINT logs
        // word_search_infinite_hint_line_hint_rewarded.
        EventLogger.sendEventLog("word_search_infinite_hint_${event.type.name.lowercase()}_rewarded")
        // Resume the background music that matches the current mode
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

    override fun onCancel() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            forwardHintCancel(activity, event)
        } else {
            runBlocking(Dispatchers.Main.immediate) { forwardHintCancel(activity, event) }
        }
    }

    /**
     * Cancel undoes the hint state just as a grant does, by resuming the timer and clearing the
     * flag, but it adds no hint count. Its log name ends in _reward_cancel.
     */
    private fun forwardHintCancel(activity: AlphaCrossReviewInfinityActivity, event: GameHintEvent) {
        activity.countDownTimerCustom.resume()
        activity.binding.quizPageFiled.getHintInProgress().set(false)
        EventLogger.sendEventLog("word_search_infinite_hint_${event.type.name.lowercase()}_reward_cancel")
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

    override fun onFail() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            forwardHintFail(activity, event)
        } else {
            runBlocking(Dispatchers.Main.immediate) { forwardHintFail(activity, event) }
        }
    }

    /**
     * Failure first shows the load-fail toast, then restores the timer, flag and music as cancel
     * does, and logs with the _reward_fail suffix.
     */
    private fun forwardHintFail(activity: AlphaCrossReviewInfinityActivity, event: GameHintEvent) {
        Toast.makeText(activity, R.string.game_time_attack_load_ad_fail, Toast.LENGTH_LONG).show()
        activity.countDownTimerCustom.resume()
        activity.binding.quizPageFiled.getHintInProgress().set(false)
        EventLogger.sendEventLog("word_search_infinite_hint_${event.type.name.lowercase()}_reward_fail")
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
