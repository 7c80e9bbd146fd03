/*
 * Sets up the delivery rows of the settings screen on one shared ActivitySettingBinding: review
 * settings, the receive toggle, the overlay delay, memo and weather. Construction first hides the
 * delivery rows when delivery is disabled. It then attaches click handlers, fills each row's icon,
 * texts and visibility, and finally applies theme colours. Clicks open a dialog or an activity, or
 * flip the receive toggle. Flipping the toggle saves the new value to SharedPreferenceManager and
 * schedules the delivery alarm when it is switched on. The overlay title is built from the stored
 * delay minutes, once at setup and again each time its dialog is dismissed.
 */
package lib.lannovik.setting

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.Utils
import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.page.core.weather.DialogWeatherSettingCore
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.ActivitySettingBinding
import lib.lannovik.delivery.DeliveryAlarmManager
import lib.lannovik.lockservice.DeliveryAlarmReceiver
import lib.lannovik.overlay.DialogOverlaySetting
import lib.lannovik.overlay.OverlayUtils
import lib.lannovik.popup.Popup
import lib.lannovik.setting.others.DialogDeliverySetting
import lib.lannovik.userdelivery.MyMemoDeliverySettingActivity

/**
 * Keeps no state beyond the binding. The views it changes belong to the activity layout, and other
 * setting sections are given that same binding.
 */
class DeliverySub(val binding: ActivitySettingBinding) {

    init {

        // The overlay row is not hidden here because initOverlay decides it on its own conditions.
        // initWeather runs later and also keeps the weather row hidden while delivery is
        // disabled.
        if (!AppManager.instance.constants.deliveryEnabled) {
            binding.headerDelivery.visibility = View.GONE

            binding.itemReviewSetting.root.visibility = View.GONE
            binding.itemReviewReceiveSetting.root.visibility = View.GONE
            binding.itemWeatherSetting.root.visibility = View.GONE

            binding.itemMemo.root.visibility = View.GONE
        }

        // Listeners are attached even to rows hidden above, so a hidden row simply never receives
        // clicks.
        initListener()
        initReviewSetting()
        initReviewReceive()
        initOverlay()
        initMemo()
        initWeather()

        // Runs last and sets the review rows' icons and colours, which none of the init methods
        // touch.
        applyTheme()
    }

    /**
     * Restyles only the two review rows and the delivery and overlay headers. The overlay, memo
     * and weather rows get their colours inside their own init methods, so calling this alone does
     * not recolour them.
     */
    fun applyTheme() {

        applyReviewTheme()

        ThemeManager.applyTextViewTheme(binding.headerDelivery)
        ThemeManager.applyTextViewTheme(binding.headerOverlay)
    }

    /**
     * Both review rows use the shared setting-item layout. Only the receive row gets the themed
     * checkbox drawable, because initReviewSetting hides the review-setting row's toggle.
     */
    fun applyReviewTheme() {
        binding.itemReviewSetting.apply {
            // 아이템 통합
            imageItemSettingIcon.setImageResource(R.drawable.lannovik_delivery_total_icon_gray)
            ThemeManager.applySettingItemStyle(root, textItemSettingTitle)

            textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
            underline.setBackgroundColor(ThemeManager.getDividerListColor())
        }

        binding.itemReviewReceiveSetting.apply {
            // 알림
            imageItemSettingIcon.setImageResource(R.drawable.ic_delivery_noti)
            ThemeManager.applySettingItemStyle(root, textItemSettingTitle)

            textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
            underline.setBackgroundColor(ThemeManager.getDividerListColor())

            checkItemSettingToggle.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
        }
    }

    /**
     * The toggle's state is read from the all-notification flag that toggleReviewReceive writes.
     * It defaults to true, so receiving shows as on until the user turns it off.
     */
    fun initReviewReceive() {
        binding.itemReviewReceiveSetting.apply {
            textItemSettingTitle.setText(R.string.delivery_receive_settings)
            textItemSettingSummary.visibility = View.VISIBLE
            textItemSettingSummary.setText(R.string.delivery_receive_settings_comment)
            textItemSettingTitle.setText(R.string.delivery_receive_settings)
            checkItemSettingToggle.visibility = View.VISIBLE
            checkItemSettingToggle.isChecked = SharedPreferenceManager.getBoolean(DeliveryAlarmReceiver.allNotiEnableKey, true)
        }
    }

    /**
     * Every row uses onThrottleClick. Each lambda gets the clicked view, and the handlers use that
     * view's context.
     */
    fun initListener() {
        binding.itemMemo.root.onThrottleClick {
            openMemoSetting(it)
        }

        binding.itemReviewSetting.root.onThrottleClick {
            showReviewSettingDialog(it)
        }

        binding.itemReviewReceiveSetting.root.onThrottleClick {
            toggleReviewReceive(it)
        }

        binding.itemOverlaySetting.root.onThrottleClick {
            showOverlaySettingDialog(it)
        }

        binding.itemWeatherSetting.root.onThrottleClick {
            showWeatherSettingDialog(it)
        }
    }

    fun initOverlay() {
        // The row shows only when Utils.checkAndroidGo() is false, limited features are off and
        // the overlay is not restricted. If any of these fails, both the row and its header are
        // hidden.
        if (!Utils.checkAndroidGo() && !AppManager.instance.constants.limitedFeatures && !AppManager.instance.constants.isOverlayRestricted()) {
            binding.itemOverlaySetting.root.visibility = View.VISIBLE
            // 현재 오버레이 설정된 딜레이 시간 표시
            val currentDelayMinutes = SharedPreferenceManager.getInt(OverlayUtils.delayMinutesKey, DialogOverlaySetting.DEFAULT_DELAY_MINUTES)
            // The stored delay minutes (DialogOverlaySetting.DEFAULT_DELAY_MINUTES when unset) are
            // formatted by OverlayUtils and put into the title string's placeholder.
            // updateOverlayTitle repeats this same computation.
            val delayText = String.format(
                binding.root.context.getString(R.string.setting_overlay_continuous_use),
                OverlayUtils.formatDelayTime(binding.root.context, currentDelayMinutes)
            )
            binding.itemOverlaySetting.imageItemSettingIcon.setImageResource(R.drawable.overlay_alarm_setting)
            binding.itemOverlaySetting.textItemSettingTitle.text = delayText
            binding.itemOverlaySetting.textItemSettingSummary.setText(R.string.setting_overlay_continuous_use_ment)
            binding.itemOverlaySetting.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
            binding.itemOverlaySetting.underline.setBackgroundColor(ThemeManager.getDividerListColor())
            ThemeManager.applySettingItemStyle(binding.itemOverlaySetting.root, binding.itemOverlaySetting.textItemSettingTitle)
        } else {
            binding.itemOverlaySetting.root.visibility = View.GONE
            binding.headerOverlay.visibility = View.GONE
        }
    }

    fun initWeather() {
        // The icon, title and style are filled whatever the row's visibility; the check below then
        // decides whether the row shows.
        binding.itemWeatherSetting.imageItemSettingIcon.setImageResource(R.drawable.ic_weather)
        binding.itemWeatherSetting.textItemSettingTitle.setText(R.string.setting_weather_title)
        binding.itemWeatherSetting.textItemSettingSummary.visibility = View.GONE
        ThemeManager.applySettingItemStyle(binding.itemWeatherSetting.root, binding.itemWeatherSetting.textItemSettingTitle)
        // The weather row shows only when delivery is enabled and "show_weather_delivery" is true,
        // and it is false when unset. Its underline follows the row.
        if (AppManager.instance.constants.deliveryEnabled && SharedPreferenceManager.getBoolean("show_weather_delivery", false)) {
            binding.itemWeatherSetting.root.visibility = View.VISIBLE
            binding.itemWeatherSetting.underline.visibility = View.VISIBLE
        } else {
            binding.itemWeatherSetting.root.visibility = View.GONE
            binding.itemWeatherSetting.underline.visibility = View.GONE
        }
        // The underline colour is set in both branches, including while the underline is hidden.
        binding.itemWeatherSetting.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    // == data ==
    fun initReviewSetting() {
        // Sets only the title and hides the summary and toggle. This row's icon and colours come
        // from applyReviewTheme.
        binding.itemReviewSetting.textItemSettingTitle.setText(R.string.delivery_settings)
        binding.itemReviewSetting.textItemSettingSummary.visibility = View.GONE
        binding.itemReviewSetting.checkItemSettingToggle.visibility = View.GONE
    }

    fun initMemo() {
        // The memo row keeps its summary visible and has no visibility logic here. Only the
        // delivery-disabled check in init hides it.
        binding.itemMemo.imageItemSettingIcon.setImageResource(R.drawable.icon_memo_delivery)
        binding.itemMemo.textItemSettingTitle.setText(R.string.setting_my_delivery_title)
        binding.itemMemo.textItemSettingSummary.setText(R.string.setting_my_delivery_ment)
        binding.itemMemo.textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        ThemeManager.applySettingItemStyle(binding.itemMemo.root, binding.itemMemo.textItemSettingTitle)
        binding.itemMemo.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    // == handler ==
    private fun showReviewSettingDialog(view: View) {
        // The dialog needs a FragmentManager, so it is shown only when the binding's context is an
        // AppCompatActivity; otherwise the click does nothing. "DialogSettingReview" is the
        // fragment tag.
        if (binding.root.context is AppCompatActivity) {
            DialogDeliverySetting().show(
                (binding.root.context as AppCompatActivity).supportFragmentManager,
                "DialogSettingReview"
            )
        }
    }

    private fun toggleReviewReceive(view: View) {
        // Flips the toggle from its shown state, then passes that same value to Popup and to the
        // all-notification preference that initReviewReceive reads back. For example, true becomes
        // false: Popup is disabled, the preference is stored as false and setAlarm is not called.
        // Only switching on calls DeliveryAlarmManager.setAlarm.
        val checked = !binding.itemReviewReceiveSetting.checkItemSettingToggle.isChecked
        binding.itemReviewReceiveSetting.checkItemSettingToggle.isChecked = checked
        Popup.setPopupEnable(checked)
        SharedPreferenceManager.putBoolean(DeliveryAlarmReceiver.allNotiEnableKey, binding.itemReviewReceiveSetting.checkItemSettingToggle.isChecked)
        if (binding.itemReviewReceiveSetting.checkItemSettingToggle.isChecked) {
            DeliveryAlarmManager.setAlarm(view.context)
        }
    }

    private fun showOverlaySettingDialog(view: View) {
        // On dismiss the title is rebuilt from the stored delay, so it shows whatever value the
        // dialog left in preferences.
        val dialog = DialogOverlaySetting(view.context)
        dialog.setDismissListener { userSelect ->
            updateOverlayTitle(view)
        }
        dialog.show()
    }

    // 오버레이 타이틀 업데이트
    private fun updateOverlayTitle(view: View) {
        // Same formatting as initOverlay, but it uses the clicked view's context; only the title
        // text changes.
        val currentDelayMinutes = SharedPreferenceManager.getInt(OverlayUtils.delayMinutesKey, DialogOverlaySetting.DEFAULT_DELAY_MINUTES)
        val delayText = String.format(
            view.context.getString(R.string.setting_overlay_continuous_use),
            OverlayUtils.formatDelayTime(view.context, currentDelayMinutes)
        )
        binding.itemOverlaySetting.textItemSettingTitle.text = delayText
    }

    private fun showWeatherSettingDialog(view: View) {
        val dialog = DialogWeatherSettingCore(view.context)
        // The header colour and the checkbox drawable are passed in before show(), so the dialog
        // opens already themed.
        val accentColor = ThemeManager.getThemeHeaderColor()
        dialog.setThemeColor(accentColor)
        dialog.setCheckboxRes(ThemeManager.getCheckboxThemeRes()) // 테마 체크박스
        dialog.show()
    }

    private fun openMemoSetting(view: View) {
        // Starts MyMemoDeliverySettingActivity from the row's context, with no extras.
        val intent = Intent(view.context, MyMemoDeliverySettingActivity::class.java)
        view.context.startActivity(intent)
    }

}
