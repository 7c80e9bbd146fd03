/*
 * Shows the stored hammer hint count in an inflated layout and turns a hint request into either a
 * POINT_HINT event or the reward screen. The count lives in hammerCount and in the HAMMER_HINT
 * preference. addHammerCount writes both, while setHammerCount only updates the field and label.
 * When the count is below maxHammers after adding or using a hint, the current time is saved under
 * HAMMER_LAST_UPDATE_TIME.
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
 * 망치 힌트 개수와 아이콘 UI를 관리하는 서브 컴포넌트입니다.
 */
@StabilityInferred(parameters = 0)
class InfinityHammerTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Runs before the property initializers below and attaches the inflated layout to this view,
     * so the second init block can find its children.
     */
    init {
        LayoutInflater.from(
            context
        ).inflate(
            R.layout.game_hammer_hint,
            this,
            true
        )
    }

    /**
     * Threshold for the timestamp: the update time is saved only while hammerCount is below this
     * value.
     */
    val maxHammers = 5
    /**
     * Four hours, 14,400,000 ms.
     */
    val refillIntervalMillis = 4 * 60 * 60 * 1000L
    val tickMillis = 1000L

    @JvmField
    var hammerCount = 0

    private val handler = Handler(Looper.getMainLooper())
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
        // Starts from the persisted count, 0 when nothing has been stored.
        setHammerCount(SharedPreferenceManager.getInt("HAMMER_HINT", 0))
    }

    fun addHammerCount(count: Int) {
        // Example: with hammerCount 2 and count 3 this stores 5, shows 5, and skips the timestamp
        // because 5 is not below maxHammers; a negative count lowers the total the same way.
        SharedPreferenceManager.putInt("HAMMER_HINT", (hammerCount + count))
        setHammerCount(hammerCount + count)
        if (hammerCount < maxHammers) {
            saveHammerUpdateTime(System.currentTimeMillis())
        }
    }

    fun saveHammerUpdateTime(startingTime: Long) {
        SharedPreferenceManager.putLong("HAMMER_LAST_UPDATE_TIME", startingTime)
    }

    fun applyHammerStyle(
        backgroundColor: Int,
        borderGradients: IntArray,
        backgroundTintList: ColorStateList
    ) {
        // Any failure while restyling is swallowed, so the icon or tint may keep its earlier look.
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

    fun requestHammerHint(count: Int, sourceActivity: String, onRequestToast: () -> Unit) {
        // With no hammers the user is sent to GameHintRewardActivity, and the toast callback runs
        // only when the device is locked. Neither branch changes hammerCount.
        if (hammerCount <= 0) {
            if (GameUtils.isDeviceLocked(context)) {
                EventLogger.sendEventLog("word_search_hammer_empty_toast")
                EventLogger.sendEventLog("word_search_hammer_empty_lock")
                onRequestToast()
            } else {
                EventLogger.sendEventLog("word_search_hammer_empty_unlock")
            }

            val intent = Intent(context, GameHintRewardActivity::class.java)
            intent.putExtra("HINT_SOURCE_ACTIVITY", sourceActivity)
            intent.putExtra("HINT_GAME_TYPE", GameHintRewardActivity.GameType.Infinite.ordinal)
            intent.putExtra("HINT_TYPE", GameHintEvent.Type.POINT_HINT.ordinal)
            intent.putExtra("HINT_TIME", 4)
            context.startActivity(intent)
        } else {
            val event = GameHintEvent(GameHintEvent.Type.POINT_HINT, sourceActivity, false)
            EventBus.getDefault().post(event)

            if (hammerCount < maxHammers) {
                saveHammerUpdateTime(System.currentTimeMillis())
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Does not persist; callers write HAMMER_HINT themselves.
     */
    fun setHammerCount(count: Int) {
        hammerCount = count
        countField.text = "$count"
    }
}
