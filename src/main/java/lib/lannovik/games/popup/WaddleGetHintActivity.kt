/*
 * Shows a translucent pop-up whose variant, Eraser or Bulb, comes from the TYPE string extra. That
 * type selects the logged event names, title string and count, badge text and colour,
 * WaddleHintView type and icon drawable. showAd posts a WaddleRewardEvent with the type on the
 * default EventBus and finishes. close only logs and finishes.
 */
package lib.lannovik.games.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import lib.page.core.BaseActivity2
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.databinding.ActivityWaddleGetHintBinding
import lib.lannovik.games.GameUtils
import lib.lannovik.games.waddle.WaddleHintView
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.Method
import java.util.concurrent.CancellationException

class WaddleGetHintActivity : BaseActivity2() {
    companion object {
        /**
         * Intent extra key; its value must be the exact name of a WaddleHintType constant.
         */
        const val TYPE = "TYPE"
    }
    private lateinit var _binding: ActivityWaddleGetHintBinding

    @SuppressLint
    fun Activity.convertActivityToTranslucent() {
        try {
            val getActivityOptions: Method = Activity::class.java
                .getDeclaredMethod("getActivityOptions")
            getActivityOptions.isAccessible = true
            val options: Any? = getActivityOptions.invoke(this)
            var translucentConversionListenerClazz: Class<*>? = null
            for (clazz in Activity::class.java.declaredClasses) {
                if (clazz.simpleName.contains("TranslucentConversionListener"))
                    translucentConversionListenerClazz = clazz
            }
            val convertToTranslucent: Method = Activity::class.java.getDeclaredMethod(
                "convertToTranslucent",
                translucentConversionListenerClazz, ActivityOptions::class.java
            )
            convertToTranslucent.isAccessible = true
            convertToTranslucent.invoke(this, null, options)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Best effort: reflection failures are ignored
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setUseLockScreen(false)
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setTranslucent is public from API 30 (R); below that the reflective member extension is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTranslucent(true)
        } else {
            convertActivityToTranslucent()
        }
        
        _binding = ActivityWaddleGetHintBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@WaddleGetHintActivity
        }
        setContentView(_binding.root)

        // A missing extra falls back to Eraser, but a string that names no constant makes valueOf
        // throw IllegalArgumentException and onCreate fails.
        val type =
            intent.getStringExtra(TYPE)?.let { WaddleHintType.valueOf(it) }
                ?: WaddleHintType.Eraser

        _binding.showAd.onThrottleClick {
            when (type) {
                WaddleHintType.Eraser -> EventLogger.sendEventLog("game_waddle_more_hint_eraser_show_ad")
                WaddleHintType.Bulb -> EventLogger.sendEventLog("game_waddle_more_hint_bulb_show_ad")
            }
            // The reward event carries the same type that was shown and logged.
            EventBus.getDefault().post(WaddleRewardEvent(type))
            finish()
        }

        _binding.close.onThrottleClick {
            when (type) {
                WaddleHintType.Eraser -> EventLogger.sendEventLog("game_waddle_more_hint_eraser_close")
                WaddleHintType.Bulb -> EventLogger.sendEventLog("game_waddle_more_hint_bulb_close")
            }
            finish()
        }

        // Logged once per creation, before any button press; the button handlers log their own
        // event names.
        when (type) {
            WaddleHintType.Eraser -> EventLogger.sendEventLog("game_waddle_more_hint_eraser")
            WaddleHintType.Bulb -> EventLogger.sendEventLog("game_waddle_more_hint_bulb")
        }

        // These counts must match badgeCount below: Eraser gives title argument 3 and badge "3",
        // Bulb gives 2 and "2". The expression-form whens here must cover every WaddleHintType
        // constant, so a new constant needs a branch in each.
        _binding.title02.text = when (type) {
            WaddleHintType.Eraser -> getString(R.string.game_waddle_get_eraser_hint, 3)
            WaddleHintType.Bulb -> getString(R.string.game_waddle_get_bulb_hint, 2)

        }
        val badgeCount = when (type) {
            WaddleHintType.Eraser -> 3
            WaddleHintType.Bulb -> 2
        }
        _binding.hintIcon.apply {
            setType(when (type) {
                WaddleHintType.Eraser -> WaddleHintView.Type.Eraser
                WaddleHintType.Bulb -> WaddleHintView.Type.Bulb
            })
            setBadgeText(badgeCount.toString())
            setBadgeColor(when (type) {
                WaddleHintType.Eraser -> Color.parseColor("#00bdc3")
                WaddleHintType.Bulb -> Color.parseColor("#f6b019")
            })
        }

        // Runs after setType, so this is the last drawable set on the hint view:
        // ic_waddle_hint_eraser for Eraser, ic_waddle_hint_group for Bulb.
        _binding.hintIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, when (type) {
                    WaddleHintType.Eraser -> R.drawable.ic_waddle_hint_eraser
                    WaddleHintType.Bulb -> R.drawable.ic_waddle_hint_group
                }, theme
            )
        )
        // The tooltip is visible only when GameUtils.isDeviceLocked returns true; otherwise it is
        // removed from the layout.
        _binding.tooltip.setVisibility(if (GameUtils.isDeviceLocked(this)) { View.VISIBLE } else { View.GONE })
    }

    /**
     * A data class, so two events with the same type compare equal; subscribers read type to tell
     * which hint the reward is for.
     */
    data class WaddleRewardEvent(
        val type: WaddleHintType
    )
}
