/*
 * Shows the thunder hint count and, while it is below maxThunders, a countdown to the next free
 * thunder that refreshTimer re-posts every tickMillis on the main looper. The count lives in
 * thunderCount and the THUNDER_HINT preference, and the refill clock in THUNDER_LAST_UPDATE_TIME.
 * Detaching cancels pending ticks and remembers whether to resume, and attaching restarts through
 * refreshTimer. A hint request posts a LINE_HINT event, or opens the reward screen when none are
 * left.
 */
package lib.lannovik.games.infinity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.games.GameHintEvent
import lib.lannovik.games.GameHintRewardActivity
import lib.lannovik.games.GameUtils
import lib.lannovik.games.HintBackgroundDrawable

import org.greenrobot.eventbus.EventBus

/**
 * 번개 힌트 타이머 UI를 관리하는 서브 컴포넌트입니다.
 */
@StabilityInferred(parameters = 0)
class InfinityThunderTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Inflates and attaches the layout before the property initializers and the second init block,
     * which looks up its children.
     */
    init {
        LayoutInflater.from(
            context
        ).inflate(
            R.layout.game_thunder_hint,
            this,
            true
        )
    }

    val maxThunders = 5
    /**
     * Six hours, 21,600,000 ms, between free thunders.
     */
    val refillIntervalMillis = 6 * 60 * 60 * 1000L
    val tickMillis = 1000L

    @JvmField
    var thunderCount = 0

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set on detach when the count is below maxThunders, so onAttachedToWindow knows to restart
     * the countdown.
     */
    private var timerPausedOnDetach = false
    lateinit var timeField: TextView
    lateinit var countField: TextView
    lateinit var iconField: ImageView

    init {
        timeField = findViewById(R.id.time_field)
        countField = findViewById(R.id.count_field)
        iconField = findViewById(R.id.icon_field)

        iconField.background = HintBackgroundDrawable(
            context,
            Color.parseColor("#006590"),
            intArrayOf(
                Color.parseColor("#00b5ff"),
                Color.parseColor("#8bfeff")
            )
        )
        countField.backgroundTintList = ColorStateList.valueOf(
            android.graphics.Color.parseColor("#0093d1")
        )

        timeField.visibility = View.INVISIBLE
        // Starts from the persisted count, 0 when none is stored; the countdown is not started
        // here.
        setThunderCount(SharedPreferenceManager.getInt("THUNDER_HINT", 0))
    }

    fun addThunderCount(count: Int) {
        SharedPreferenceManager.putInt("THUNDER_HINT", (thunderCount + count))
        setThunderCount(thunderCount + count)
        if (thunderCount < maxThunders) {
            saveThunderUpdateTime(System.currentTimeMillis())
        }
    }

    fun saveThunderUpdateTime(startingTime: Long) {
        SharedPreferenceManager.putLong("THUNDER_LAST_UPDATE_TIME", startingTime)
    }

    fun applyThunderStyle(
        backgroundColor: Int,
        borderGradients: IntArray,
        backgroundTintList: ColorStateList
    ) {
        try {
            iconField.background = HintBackgroundDrawable(
                context,
                backgroundColor,
                borderGradients
            )
            countField.backgroundTintList = backgroundTintList
            iconField.invalidate()
            countField.invalidate()
        } catch (t: Throwable) {
            // noop
        }
    }

    fun refreshTimer() {
        if (thunderCount < maxThunders) {
            val now = System.currentTimeMillis()
            // Defaults to now, so with no saved time the elapsed time is 0 and the full interval
            // is shown.
            val lastCalculatedTime = SharedPreferenceManager.getLong(
                "THUNDER_LAST_UPDATE_TIME",
                now
            )

            // Example: a last update 5 h 30 m ago gives 21,600,000 − 19,800,000 = 1,800,000 ms
            // left; 7 h ago gives a negative value and a thunder is added below.
            var nextUpdateTime = refillIntervalMillis - (now - lastCalculatedTime)

            if (nextUpdateTime <= 0) {
                // Adds a single thunder, persists the count and restarts the interval from now, so
                // a full interval is shown.
                setThunderCount(thunderCount + 1)
                SharedPreferenceManager.putInt("THUNDER_HINT", thunderCount)
                SharedPreferenceManager.putLong("THUNDER_LAST_UPDATE_TIME", now)
                nextUpdateTime = refillIntervalMillis
            }

            showRemainingTime(nextUpdateTime)

            // Checked again because the refill above may have reached the limit; then the timer
            // text is hidden and no further tick is posted.
            if (thunderCount < maxThunders) {
                handler.postDelayed(
                    { InfinityThunderTimeView.onTimerTick(this) },
                    tickMillis
                )
            } else {
                timeField.visibility = View.INVISIBLE
            }
        }
    }

    fun showRemainingTime(nextUpdateTime: Long) {
        // 1,800,000 ms gives 0 hours and 30 minutes, shown as " 0h 30m"; %2d pads the hours to two
        // characters and minutes wrap at 60.
        val remainHour = (nextUpdateTime / (60 * 60 * 1000)).toInt()
        val remainMinute = ((nextUpdateTime / (60 * 1000)) % 60).toInt()

        timeField.text = String.format("%2dh %02dm", remainHour, remainMinute)
        timeField.visibility = View.VISIBLE
    }

    fun requestThunderHint(count: Int, sourceActivity: String, onRequestToast: () -> Unit) {
        // With none left the reward screen opens for LINE_HINT and the toast callback runs only
        // when locked; otherwise a LINE_HINT event is posted. thunderCount is not changed here.
        if (thunderCount <= 0) {
            if (GameUtils.isDeviceLocked(context)) {
                EventLogger.sendEventLog("word_search_thunder_empty_toast")
                EventLogger.sendEventLog("word_search_thunder_empty_lock")
                onRequestToast()
            } else {
                EventLogger.sendEventLog("word_search_thunder_empty_unlock")
            }

            val intent = Intent(context, GameHintRewardActivity::class.java)
            intent.putExtra("HINT_SOURCE_ACTIVITY", sourceActivity)
            intent.putExtra("HINT_GAME_TYPE", GameHintRewardActivity.GameType.Infinite.ordinal)
            intent.putExtra("HINT_TYPE", GameHintEvent.Type.LINE_HINT.ordinal)
            intent.putExtra("HINT_TIME", 6)
            context.startActivity(intent)
        } else {
            val event = GameHintEvent(GameHintEvent.Type.LINE_HINT, sourceActivity, false)
            EventBus.getDefault().post(event)

            if (thunderCount < maxThunders) {
                saveThunderUpdateTime(System.currentTimeMillis())
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending ticks are dropped so no callback runs on a detached view; the flag records
        // whether the countdown must resume.
        timerPausedOnDetach = thunderCount < maxThunders
        handler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (timerPausedOnDetach) {
            timerPausedOnDetach = false
            refreshTimer()
        }
    }

    fun setThunderCount(count: Int) {
        thunderCount = count
        countField.text = "$count"
    }

    companion object {

        /**
         * Static entry used by the posted Runnable; it re-runs refreshTimer on the given view.
         */
        @JvmStatic
        fun onTimerTick(instance: InfinityThunderTimeView) {
            instance.refreshTimer()
        }
    }
}
