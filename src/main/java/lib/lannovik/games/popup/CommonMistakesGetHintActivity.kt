/*
 * Shows a translucent pop-up with two buttons. showAd logs an event, posts a
 * CommonMistakesRewardEvent on the default EventBus and finishes. close logs and finishes without
 * posting, so the reward only takes effect through subscribers of that event.
 */
package lib.lannovik.games.popup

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
import lib.lannovik.databinding.ActivityCommonMistakesGetHintBinding
import lib.lannovik.games.GameUtils
import org.greenrobot.eventbus.EventBus

class CommonMistakesGetHintActivity : BaseActivity2() {
    private lateinit var _binding: ActivityCommonMistakesGetHintBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the value is already set when the base class's onCreate
        // runs.
        setUseLockScreen(false)
        super.onCreate(savedInstanceState)
        EventLogger.sendEventLog("common_mistakes_get_hint_pop_up")
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Activity.setTranslucent is public from API 30 (R); older versions fall back to the
        // reflective package-level helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTranslucent(true)
        } else {
            convertActivityToTranslucent()
        }

        _binding = ActivityCommonMistakesGetHintBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@CommonMistakesGetHintActivity
        }
        setContentView(_binding.root)

        _binding.showAd.onThrottleClick {
            EventLogger.sendEventLog("common_mistakes_get_hint_show_ad")
            EventBus.getDefault().post(CommonMistakesRewardEvent())
            finish()
        }

        _binding.close.onThrottleClick {
            EventLogger.sendEventLog("common_mistakes_get_hint_pop_up_close")
            finish()
        }
        // The number 3 is passed as the format argument of the hint string.
        _binding.title02.text = getString(R.string.game_common_mistakes_hint_get_more, 3)

        _binding.hintIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_waddle_hint_group,
                theme
            )
        )
        // The tooltip is visible only while GameUtils.isDeviceLocked returns true; otherwise it is
        // GONE and takes no layout space.
        _binding.tooltip.setVisibility(if (GameUtils.isDeviceLocked(this)) { View.VISIBLE } else { View.GONE })
    }

    /**
     * Carries no data; its type alone tells subscribers that the reward was requested.
     */
    class CommonMistakesRewardEvent
}
