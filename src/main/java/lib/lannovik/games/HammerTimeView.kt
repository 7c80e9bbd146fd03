/*
 * Shows a hint count stored under "HAMMER_HINT" in SharedPreferenceManager beside an icon drawn on
 * a circular gradient background. The init block inflates the layout, finds its views, hides the
 * time label and loads the stored count. addHammers persists a new total, reads it back and shows
 * it. useHammer either posts a point-hint event or, with no hints left, logs and opens the reward
 * screen. Both methods stamp "HAMMER_LAST_UPDATE_TIME" only while the count is below the cap.
 */
package lib.lannovik.games

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.R
import org.greenrobot.eventbus.EventBus

class HammerTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Cap that decides whether a change stamps the last-update time. Totals of 4 or less stamp it,
     * while 5 or more do not.
     */
    private val maxHammerCount = 5
    private val refillIntervalMillis = 4 * 60 * 60 * 1000L // 4시간
    private val tickIntervalMillis = 1000L
    private val mainHandler = Handler(Looper.getMainLooper())
    private var timeText: TextView
    private var countText: TextView
    private var iconView: ImageView
    private var hammerCount = 0

    init {
        // Attaching to this view makes the layout's children its own, which the findViewById calls
        // below need.
        LayoutInflater.from(context).inflate(R.layout.game_hammer_hint, this, true)
        // Lets child views draw past their own bounds instead of being cut off.
        clipChildren = false
        timeText = findViewById(R.id.time_field)
        countText = findViewById(R.id.count_field)
        iconView = findViewById(R.id.icon_field)
        iconView.background = HintBackgroundDrawable(context)
        timeText.visibility = View.INVISIBLE
        // A missing key yields 0, so a first launch shows an empty count.
        setHammerCount(SharedPreferenceManager.getInt("HAMMER_HINT", 0))
    }

    fun addHammers(count: Int) {
        // The sum uses the in-memory count, not the stored one, and is then read back so memory
        // matches storage. For example, 3 held plus 2 stores and shows 5 and skips the time stamp,
        // since 5 is not below the cap.
        SharedPreferenceManager.putInt("HAMMER_HINT", hammerCount + count)
        hammerCount = SharedPreferenceManager.getInt("HAMMER_HINT", 0)
        setHammerCount(hammerCount)
        if (hammerCount < maxHammerCount) {
            saveLastUpdateTime(System.currentTimeMillis())
        }
    }

    /**
     * Callers pass System.currentTimeMillis() at the moment the count changes.
     */
    fun saveLastUpdateTime(startingTime: Long) {
        SharedPreferenceManager.putLong("HAMMER_LAST_UPDATE_TIME", startingTime)
    }

    fun useHammer(count: Int, onRequestToast: () -> Unit) {
        if (hammerCount > 0) {
            // The hint event goes to the default EventBus, so whatever registered for
            // GameHintEvent handles the actual hint.
            EventBus.getDefault().post(GameHintEvent(GameHintEvent.Type.POINT_HINT, "", false))
            if (hammerCount < maxHammerCount) {
                saveLastUpdateTime(System.currentTimeMillis())
            }
        } else {
            // Locked devices log two events and ask the caller to show a toast; unlocked ones log
            // one event. Both paths then open the reward screen.
            val isLokerDevice = GameUtils.isDeviceLocked(context)
            if (isLokerDevice) {
                EventLogger.sendEventLog("word_search_hammer_empty_toast")
                EventLogger.sendEventLog("word_search_hammer_empty_lock")
                onRequestToast()
            } else {
                EventLogger.sendEventLog("word_search_hammer_empty_unlock")
            }
            // The enum extras travel as ordinals, so reordering either enum's constants changes
            // what the reward screen reads.
            val intent = Intent(context, GameHintRewardActivity::class.java).apply {
                putExtra(
                    "HINT_GAME_TYPE", GameHintRewardActivity.GameType.TimeAttack.ordinal
                )
                putExtra("HINT_TYPE", GameHintEvent.Type.POINT_HINT.ordinal)
                putExtra("HINT_TIME", 4)
            }
            context.startActivity(intent)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Updates only the in-memory count and the label; nothing is written to preferences here.
     */
    fun setHammerCount(count: Int) {
        hammerCount = count
        countText.text = count.toString()
    }
}
