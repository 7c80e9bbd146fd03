/*
 * Builds the text-to-speech settings screen: a data-bound layout backed by TtsSettingViewModel,
 * recolored from ThemeManager at creation. The title bar, close button, texts and both sliders
 * take the theme color. The container background comes from either the theme model or a dark or
 * light drawable. After styling, the TTS mediator is prepared and two lifecycle-bound coroutines
 * start, one collecting view model effects and one tied to the STARTED state.
 */
package lib.lannovik.setting.tts

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import lib.page.core.util.TextUtil
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.ActivityTtsSettingBinding
import lib.lannovik.tts.TtsMediator
import kotlin.math.roundToInt

class TtsSettingActivity : LockScreenActivity2() {
    private lateinit var binding: ActivityTtsSettingBinding

    /**
     * The factory ignores modelClass and always builds TtsSettingViewModel with a use case bound
     * to this activity, so the unchecked cast holds only because viewModels asks for that class.
     */
    private val viewModel: TtsSettingViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return TtsSettingViewModel(
                    GetTtsSampleTextUseCase(this@TtsSettingActivity)
                ) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Giving the binding the view model and this activity as lifecycle owner lets layout
        // expressions observe view model data and update while the activity is active.
        binding = ActivityTtsSettingBinding.inflate(layoutInflater).apply {
            viewModel = this@TtsSettingActivity.viewModel
            lifecycleOwner = this@TtsSettingActivity
        }
        setContentView(binding.root)
        // The resource id is kept for setThumbStrokeColorResource, while themeColor is the
        // resolved ARGB value used for tints.
        val themeColorRes = ThemeManager.getNorThemeColorRes()
        val themeColor = ContextCompat.getColor(this, ThemeManager.getNorThemeColorRes())
        // Halo uses the theme color at 20% opacity
        val thumbElevation = ColorStateList.valueOf(
            ColorUtils.setAlphaComponent(
                themeColor,
                (255 * 0.2f).roundToInt()
            )
        )
        val activeTrackTint = ColorStateList.valueOf(themeColor)
        val textColor = ThemeManager.getTextNorColor()
        ThemeManager.applyStatusBarDark(this)
        ThemeManager.applyTextViewTheme(binding.textView70)
        ThemeManager.applyTextViewTheme(binding.textView73)
        // When the theme model is null, the container keeps the background from its layout.
        // Color.parseColor throws IllegalArgumentException if the color code is unparseable.
        if (AppManager.constants.useThemeBackground) {
            val themeModel = ThemeManager.getThemeModel(ThemeManager.getCurrentThemeIndex())
            themeModel?.let {
                binding.container.background = ColorDrawable(
                    Color.parseColor(themeModel.backgroundColorCode())
                )
            }
        } else {
            if (ThemeManager.isDarkTheme()) {
                binding.container.setBackgroundResource(R.drawable.item_setting_bg_dark)
            } else {
                binding.container.setBackgroundResource(R.drawable.item_setting_bg_light)
            }
        }
        binding.titleContainer.setBackgroundColor(themeColor)
        binding.buttonClose.setBackgroundColor(themeColor)
        binding.textView72.setTextColor(textColor)
        binding.textView71.setTextColor(textColor)
        // Both sliders share one halo tint with alpha 51 (255 × 0.2 rounded) and one fully opaque
        // active track tint.
        binding.slider2.apply {
            haloTintList = thumbElevation
            setThumbStrokeColorResource(themeColorRes)
            trackActiveTintList = activeTrackTint
        }
        binding.textView75.setTextColor(textColor)
        binding.textView74.setTextColor(textColor)
        binding.slider3.apply {
            haloTintList = thumbElevation
            setThumbStrokeColorResource(themeColorRes)
            trackActiveTintList = activeTrackTint
        }
        TextUtil.applyFontFromAsset(binding.buttonClose, "font/Quicksand-Bold.ttf")
        TtsMediator.instance.prepare()

        // flowWithLifecycle collects effects only while the activity is at least STARTED, so
        // effects are not handled while it is stopped.
        lifecycleScope.launch {
            viewModel.effect.flowWithLifecycle(lifecycle).collect(TtsSettingEffectCollector(this@TtsSettingActivity))
        }
        lifecycleScope.launch {
            // The block runs again on every move to STARTED and is cancelled on STOP, so a new
            // TtsSettingStartedCollector is built on each start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                TtsSettingStartedCollector()
            }
        }
    }
}
