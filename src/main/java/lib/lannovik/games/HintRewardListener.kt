/*
 * Applies the result of a rewarded ad offered for a hint in AlphaCrossInfinityActivity. Every
 * callback is routed onto the main thread before it touches views or players. A reward adds hint
 * uses according to the GameHintEvent type. A cancel or failure resumes the countdown timer and
 * clears the hint-in-progress flag; a failure also shows a toast first. All three paths log an
 * event named from the hint type and restart whichever background music player is active.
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

class HintRewardListener(
    private val event: GameHintEvent,
    private val activity: AlphaCrossInfinityActivity
) : BaseActivity2.RewardListener {

    override fun onReward() {
        // When called from a worker thread, the calling thread is blocked until the main thread
        // has finished the handler. The early return stops the handler from also running on the
        // wrong thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runBlocking(Dispatchers.Main.immediate) { earnedReward(event, activity, this@HintRewardListener) }
            return
        }
        earnedReward(event, activity, this@HintRewardListener)
    }


    override fun onCancel() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runBlocking(Dispatchers.Main.immediate) { onCancel(activity, event, this@HintRewardListener) }
            return
        }
        onCancel(activity, event, this@HintRewardListener)
    }


    override fun onFail() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runBlocking(Dispatchers.Main.immediate) { onFail(activity, event, this@HintRewardListener) }
            return
        }
        onFail(activity, event, this@HintRewardListener)
    }


    companion object {

        private fun earnedReward(event: GameHintEvent, activity: AlphaCrossInfinityActivity, `object`: HintRewardListener) {
            // POINT_HINT adds 3 through binding.hint.addHammerCount and LINE_HINT adds 2 through
            // binding.longHint.addThunderCount. Any other type grants nothing, but it is still
            // logged and the music is still restarted. Unlike cancel and fail, this path does not
            // resume the timer or reset the in-progress flag.
            when (event.type) {
                GameHintEvent.Type.POINT_HINT -> activity.binding.hint.addHammerCount(3)
                GameHintEvent.Type.LINE_HINT -> activity.binding.longHint.addThunderCount(2)
                else -> {}
            }


            // 이벤트 로그
            val hintTypeLogString = event.type.name.lowercase(Locale.ROOT)
            // Locale.ROOT makes lowercasing independent of the device language. For example,
            // LINE_HINT becomes "line_hint", giving
            // "word_search_infinite_hint_line_hint_rewarded".
            EventLogger.sendEventLog("word_search_infinite_hint_${hintTypeLogString}_rewarded")

            // BGM 켜기
            try {
                // The fever track or the normal track is restarted only if it exists and is not
                // already playing. Player exceptions are ignored.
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
            } catch (ignored: Throwable) {
            }
        }

        private fun onCancel(
            activity: AlphaCrossInfinityActivity,
            event: GameHintEvent,
            `object`: HintRewardListener
        ) {
            // Restarts the countdown timer so play continues after the ad is dismissed without a
            // reward.
            activity.countDownTimerCustom.resume()

            // 힌트 진행 중 상태 해제
            activity.binding.quizPageFiled.getHintInProgress().set(false)

            // 이벤트 로그
            val hintTypeLogString = event.type.name.lowercase(Locale.ROOT)
            // Uses the same type-derived name as the reward log, with a "_reward_cancel" suffix.
            EventLogger.sendEventLog("word_search_infinite_hint_${hintTypeLogString}_reward_cancel")
            // The music restart matches the reward path, so every outcome leaves the background
            // track playing when possible.
            try {
                // BGM 켜기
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
            } catch (ignored: Throwable) {
            }
        }

        private fun onFail(
            activity: AlphaCrossInfinityActivity,
            event: GameHintEvent,
            `object`: HintRewardListener
        ) {
            // The failure toast is shown before the timer resumes, so the player sees why no hint
            // was given.
            Toast.makeText(
                activity,
                R.string.game_time_attack_load_ad_fail,
                Toast.LENGTH_LONG
            ).show()

            // Recovery is the same as for a cancel: the timer resumes and the flag from
            // getHintInProgress() is set back to false.
            activity.countDownTimerCustom.resume()

            // 힌트 진행 중 상태 해제
            activity.binding.quizPageFiled.getHintInProgress().set(false)


            // 이벤트 로그
            val hintTypeLogString = event.type.name.lowercase(Locale.ROOT)
            // For example, POINT_HINT is logged as
            // "word_search_infinite_hint_point_hint_reward_fail".
            EventLogger.sendEventLog("word_search_infinite_hint_${hintTypeLogString}_reward_fail")
            // Any Throwable from isPlaying or start is swallowed so a player in a bad state cannot
            // crash the failure handler.
            try {
                // BGM 켜기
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
            } catch (ignored: Throwable) {
            }
        }
    }
}
