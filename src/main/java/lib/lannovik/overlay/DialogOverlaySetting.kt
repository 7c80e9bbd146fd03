/*
 * Builds a settings dialog where the user chooses how many minutes the overlay waits and toggles a
 * stored checkbox flag, with a preview of the overlay filled from the first item of category 100.
 * onCreate inflates the layout and caches the views, then initSetting fills them from
 * SharedPreferenceManager and wires the listeners, and applyTheme styles them. Both steps read the
 * cached view fields, which stay null until onCreate has run. Tapping the time row opens
 * DialogPushSettingNumberPicker. The picked index is turned into minutes, saved, shown, passed to
 * the dismiss listener as a string and announced on EventBus with ChangeOverlayDelayEvent.
 */
package lib.lannovik.overlay

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.onThrottleClick
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.events.ChangeOverlayDelayEvent
import lib.lannovik.monitoring.NotificationUtil2
import org.greenrobot.eventbus.EventBus

class DialogOverlaySetting(context: Context): BaseDialog(context)  {

    companion object {
        /**
         * Minutes used when no delay has been saved; the number picker also reads this value
         * through getDefaultDelay.
         */
        const val DEFAULT_DELAY_MINUTES = 15

        fun getDefaultDelay(): Int {
            return DEFAULT_DELAY_MINUTES
        }
    }

    private var doneButton: Button? = null
    private var titleLayout: LinearLayout? = null
    private var timeLayout: LinearLayout? = null
    private var titleText: TextView? = null
    private var settingLayout: LinearLayout? = null
    private var timeText: TextView? = null
    private var permissionCheckBox: CheckBox? = null
    private var descriptionText: TextView? = null
    private var overlayView: View? = null

    /**
     * It is called from onTimeClick each time a new delay is confirmed, never from dismiss, and it
     * gets the minutes as a decimal string, e.g. "30".
     */
    private var dismissListener: ((String) -> Unit)? = null

    fun setDismissListener(onDismiss: (time: String) -> Unit) {
        this.dismissListener = onDismiss
    }

    fun initSetting() {
        // If the keys are missing, the dialog falls back to 15 minutes and an unchecked box.
        val delayMinute = SharedPreferenceManager.getInt(OverlayUtils.getOverlayDelayKey(), DEFAULT_DELAY_MINUTES)
        val checked = SharedPreferenceManager.getBoolean(OverlayUtils.getOverlayCheckKey(), false)
        val timeString = OverlayUtils.getDelayText(delayMinute)
        timeText?.text = timeString

        permissionCheckBox?.isChecked = checked
        doneButton?.setBackgroundResource(ThemeManager.getRoundColorButtonRes())

        doneButton?.onThrottleClick { onCloseClick(it) }
        timeLayout?.onThrottleClick { onTimeClick(it) }
        // The listener is registered after isChecked is set above, so loading the saved state does
        // not write it back to preferences.
        permissionCheckBox?.setOnCheckedChangeListener { compoundButton, isChecked ->
            saveCheckedState(compoundButton, isChecked)
        }

        val continuousText = context.getString(R.string.setting_overlay_continuous_use)
        // The resource string is used as a format pattern that takes the continuous-use text for
        // the current delay; onTimeClick rebuilds it the same way after a change.
        val text = String.format(continuousText, OverlayUtils.getContinuousUseText(context, delayMinute))
        overlayView?.findViewById<TextView>(R.id.cont_title)?.text = text

        // The preview reuses the overlay layout, so its close button is hidden here.
        overlayView?.findViewById<ImageButton>(R.id.close_btn)?.visibility = View.GONE

        // If no item is returned, the preview text fields are left as the layout defines them.
        val item = LannoVikItemManger.getFirstItemInCategory(100)

        item?.let {
            var content = NotificationUtil2.formatContent(it.rawContent, it.type)
            // Every ∎ in the formatted content is shown as an underscore.
            content = content.replace("∎", "_")
            // The casts to ConstraintLayout.LayoutParams throw if a field sits in another kind of
            // parent. The catch only prints the stack trace, and text set before the failing cast
            // stays.
            try {
                overlayView?.findViewById<TextView>(R.id.content_field)?.apply {
                    this.text = content
                    val args: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
                    args.setMargins(0, 0, 0, 0)
                }

                overlayView?.findViewById<TextView>(R.id.txt_meaning)?.apply {
                    this.text = it.itemData.meaning
                    maxLines = 1
                    setSingleLine()
                    val args: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
                    args.setMargins(0, 0, 0, 0)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs after initSetting in onCreate; any view field that was not found is skipped through the
     * safe calls.
     */
    fun applyTheme() {
        ThemeManager.applySettingItemStyle(timeLayout, titleText)
        descriptionText?.setTextColor(ThemeManager.getDescriptionTextColor())
        findViewById<View>(R.id.container)?.setBackgroundColor(ThemeManager.getContentBgColor())
        titleLayout?.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        permissionCheckBox?.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
        doneButton?.let { ThemeManager.applyDialogButtonStyle(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onTimeClick(view: View) {
        val dialog = DialogPushSettingNumberPicker(context)
        dialog.show()
        dialog.setValueListener { num ->
            Log.d("JHCHOI_OVERLAY", "NUM :: $num")
            // Maps the picker's 1-based index back to minutes, the reverse of setupPicker in
            // DialogPushSettingNumberPicker: index 4 gives 60, and any value outside 0..6 gives 0.
            val delayMinuteValue = when(num) {
                0 -> 0
                1 -> 15
                2 -> 20
                3 -> 30
                4 -> 60 // 1시간
                5 -> 120 // 2시간
                6 -> 180 // 3시간
                else -> 0
            }

            // The value is saved before the listener and the event fire, so anything that reads
            // this preference in response sees the new delay.
            SharedPreferenceManager.setInt(OverlayUtils.getOverlayDelayKey(), delayMinuteValue)
            val delayText = OverlayUtils.getDelayText(delayMinuteValue)
            dismissListener?.invoke(delayMinuteValue.toString())
            timeText?.text = delayText
            val continuousText = context.getString(R.string.setting_overlay_continuous_use)
            val text = String.format(continuousText, OverlayUtils.getContinuousUseText(context, delayMinuteValue))
            overlayView?.findViewById<TextView>(R.id.cont_title)?.text = text

            EventBus.getDefault().post(ChangeOverlayDelayEvent())
        }
    }

    /**
     * Every toggle is written straight to preferences; there is no separate save step.
     */
    private fun saveCheckedState(compoundButton: CompoundButton, isChecked: Boolean) {
        SharedPreferenceManager.setBoolean(OverlayUtils.getOverlayCheckKey(), isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_using_time_setting)
        doneButton = findViewById(R.id.button_done)
        titleLayout = findViewById(R.id.layout_title)
        timeLayout = findViewById(R.id.layout_time_mother)
        titleText = findViewById(R.id.text_title_permission)
        settingLayout = findViewById(R.id.layout_setting)
        timeText = findViewById(R.id.text_time_permission)
        permissionCheckBox = findViewById(R.id.check_permission)
        descriptionText = findViewById(R.id.text_descrption)
        overlayView = findViewById(R.id.field_overlay)
        initSetting()
        applyTheme()
    }

}
