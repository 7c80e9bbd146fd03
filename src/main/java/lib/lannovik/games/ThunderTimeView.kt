/*
 * Keeps a hint count, persisted under "THUNDER_HINT", and refills it by one every six hours up to
 * maxThunderCount. While the view is attached, a main-thread Handler runs updateTimer once a
 * second, reading the refill start time stored under "THUNDER_LAST_UPDATE_TIME" and showing the
 * time left until the next refill. addThunders and useThunder restart that clock, and an empty
 * count sends the user to GameHintRewardActivity instead.
 */
package lib.lannovik.games

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.R
import org.greenrobot.eventbus.EventBus

class ThunderTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    val maxThunderCount = 5
    private val refillIntervalMillis = 6 * 60 * 60 * 1000L // 6시간
    private val tickIntervalMillis = 1000L
    private var thunderCount = 0
    private val handler = Handler(Looper.getMainLooper())

    private val timeView: TextView
    private val countView: TextView
    private val iconView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.game_thunder_hint, this, true)
        clipChildren = false

        timeView = findViewById(R.id.time_field)
        countView = findViewById(R.id.count_field)
        iconView = findViewById(R.id.icon_field)

        iconView.background = HintBackgroundDrawable(context)

        timeView.visibility = INVISIBLE
        setThunderCount(SharedPreferenceManager.getInt("THUNDER_HINT", 0))
    }

    fun addThunders(count: Int) {
        SharedPreferenceManager.putInt("THUNDER_HINT", thunderCount + count)
        // The stored value is read back, so the field always matches what was saved.
        thunderCount = SharedPreferenceManager.getInt("THUNDER_HINT", 0)
        setThunderCount(thunderCount)

        // Restarts the refill clock at now even if part of an interval had passed; at or above the
        // cap no refill time is kept current.
        if (thunderCount < maxThunderCount) {
            val startingTime = System.currentTimeMillis()
            saveLastUpdateTime(startingTime)
        }
    }

    private fun saveLastUpdateTime(startingTime: Long) {
        SharedPreferenceManager.putLong("THUNDER_LAST_UPDATE_TIME", startingTime)
    }

    private fun updateTimer() {
        if (thunderCount < maxThunderCount) {
            val now = System.currentTimeMillis()
            // With no saved time the default is now, so the countdown starts from a full six
            // hours.
            val lastUpdate = SharedPreferenceManager.getLong("THUNDER_LAST_UPDATE_TIME", now)
            var remaining = refillIntervalMillis - (now - lastUpdate)

            // At most one thunder is added per tick, and the clock restarts at now, so time past
            // the interval is not carried over.
            if (remaining <= 0) {
                setThunderCount(thunderCount + 1)
                SharedPreferenceManager.putInt("THUNDER_HINT", thunderCount)
                SharedPreferenceManager.putLong("THUNDER_LAST_UPDATE_TIME", now)
                remaining = refillIntervalMillis
            }

            showRemainingTime(remaining)

            // The tick chain stops once the cap is reached and resumes only through
            // onAttachedToWindow.
            if (thunderCount < maxThunderCount) {
                handler.postDelayed({ updateTimer() }, tickIntervalMillis)
            } else {
                timeView.visibility = INVISIBLE
            }
        }
    }

    private fun showRemainingTime(ms: Long) {
        // For 7,380,000 ms this gives 2 hours and 3 minutes, shown as " 2h 03m" because "%2d" pads
        // single digits.
        val hours = (ms / (60 * 60 * 1000)).toInt()
        val minutes = ((ms / (60 * 1000)) % 60).toInt()
        val time = String.format("%2dh %02dm", hours, minutes)
        timeView.text = time
        timeView.visibility = VISIBLE
    }

    fun useThunder(count: Int, onRequestToast: () -> Unit) {
        // The count is not changed here; callers must update it through setThunderCount or
        // addThunders.
        if (thunderCount > 0) {
            EventBus.getDefault().post(GameHintEvent(GameHintEvent.Type.LINE_HINT, "", false))

            if (thunderCount < maxThunderCount) {
                saveLastUpdateTime(System.currentTimeMillis())
            }
        } else {
            if (GameUtils.isDeviceLocked(context)) {
                EventLogger.sendEventLog("word_search_thunder_empty_toast")
                EventLogger.sendEventLog("word_search_thunder_empty_lock")
                onRequestToast()
            } else {
                EventLogger.sendEventLog("word_search_thunder_empty_unlock")
            }

            val intent = Intent(context, GameHintRewardActivity::class.java).apply {
                putExtra("HINT_GAME_TYPE", GameHintRewardActivity.GameType.TimeAttack.ordinal)
                putExtra("HINT_TYPE", GameHintEvent.Type.LINE_HINT.ordinal)
                putExtra("HINT_TIME", 6)
            }
            context.startActivity(intent)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears any pending tick first so repeated attaches never run two timers at once.
        handler.removeCallbacksAndMessages(null)
        updateTimer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Updates only the field and the label; persisting the value is left to the caller.
     */
    fun setThunderCount(count: Int) {
        thunderCount = count
        countView.text = "$count"
    }
}
